// Stand-in for the Tapjoy SDK, which the game build supplies. It answers on the calling thread:
// content is had while Tapjoy is connected, and showing it credits what the user earned on the
// wall (system property tapjoy.earn, default 0) before it is dismissed.
package com.tapjoy;

public class TJPlacement {
	private final TJPlacementListener listener;
	private boolean contentReady;

	TJPlacement(TJPlacementListener listener) {
		this.listener = listener;
	}

	public void requestContent() {
		if (!Tapjoy.isConnected()) {
			listener.onRequestFailure(this, new TJError("Tapjoy is not connected"));
			return;
		}
		listener.onRequestSuccess(this);
		contentReady = true;
		listener.onContentReady(this);
	}

	public boolean isContentReady() {
		return contentReady;
	}

	public void showContent() {
		if (!contentReady) {
			return;
		}
		contentReady = false;
		listener.onContentShow(this);
		Tapjoy.balance += Integer.getInteger("tapjoy.earn", 0);
		listener.onContentDismiss(this);
	}
}
