// Stand-in for Unity's player, which the game build supplies: it logs what the game would receive.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	/** Writes the message under the tag UnityPlayer as "gameObject method message". */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("UnityPlayer", gameObject + " " + method + " " + message);
	}
}
