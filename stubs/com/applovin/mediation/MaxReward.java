// Stand-in for the AppLovin MAX SDK, which the game build supplies.
package com.applovin.mediation;

public class MaxReward {
}
