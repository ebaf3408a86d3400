/*
 * Builds one JSON object per adapter event and passes it as a string to UnitySendMessage on the
 * game object PrideNorADS. Init events go to InitCallback with sdk, msg and info, and ad events go
 * to ADCallback with sdk, type, msg and unitId.
 */
package com.pridenor.ads;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends adapter events to the Unity game object PrideNorADS as JSON objects.
 */
public class PrideNorADMsgSender {
	public static void SendInitMessageToUnity(String sdk, ADMessage msg, String info)
	{
		try {
			JSONObject data = new JSONObject();
			data.put("sdk", sdk);
			// The enum constant's name is sent as is, e.g. "InitSDK_GDPR", so the C# side has to
			// match these spellings.
			data.put("msg", msg.name());
			data.put("info", info);
			UnityPlayer.UnitySendMessage("PrideNorADS", "InitCallback", data.toString());
		} catch (JSONException e) {e.printStackTrace();}
	}
	public static void SendADMessageToUnity(String sdk, AdType type, ADMessage msg, String unitId)
	{
		try {
			JSONObject data = new JSONObject();
			data.put("sdk", sdk);
			data.put("type", type.name());
			data.put("msg", msg.name());
			data.put("unitId", unitId);
			UnityPlayer.UnitySendMessage("PrideNorADS", "ADCallback", data.toString());
		} catch (JSONException e) {e.printStackTrace();}
	}
}
