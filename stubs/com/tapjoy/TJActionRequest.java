// Stand-in for the Tapjoy SDK, which the game build supplies.
package com.tapjoy;

public class TJActionRequest {
}
