package com.pridenor.ads;

/**
 * What happened, as sent to Unity: InitSDK_* through InitCallback, Ad_* through ADCallback.
 */
public enum ADMessage {
	InitSDK_Success,
	InitSDK_GDPR,
	Ad_Loaded,
	Ad_Played,
	Ad_Cancel,
	Ad_Click,
	Ad_Error,
	Ad_VideoReward
}
