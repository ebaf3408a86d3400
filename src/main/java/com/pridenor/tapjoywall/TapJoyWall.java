/*
 * Connects a Tapjoy offer wall placement named "wall" to a Unity player. Init creates one static
 * instance, and its placement is obtained lazily the first time Tapjoy reports a connection.
 * CanShowWall and ShowWall check whether content is ready and request content when it is not. When
 * the wall is dismissed, the currency balance is fetched, any positive balance is spent in full,
 * and the requested amount is sent to Unity's "PrideNorADS" object through "WallCallback". The
 * isSpendingCurrency flag stops a new spend from starting while one is still pending.
 */
package com.pridenor.tapjoywall;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.Tapjoy;
import com.unity3d.player.UnityPlayer;

public class TapJoyWall implements TJPlacementListener, TJGetCurrencyBalanceListener {
	private TJPlacement placement;
	/**
	 * Every static entry point dereferences this, so Init has to be called before any of them.
	 */
	private static TapJoyWall instance = null;
	/**
	 * Set only once a placement exists, so _Init keeps trying on each call until Tapjoy is
	 * connected.
	 */
	private	boolean					hasInit				= false;

    Activity m_activity;
	public static void Init(Activity activity) {
		Log.i("TapJoyWall", "Init: ");
		// Repeated calls are ignored, so the activity from the first call stays stored.
		if (instance == null) {
			instance = new TapJoyWall();
            instance.m_activity = activity;
            instance._Init();
		}
	}
	
	private void _Init() {
		if (!hasInit && Tapjoy.isConnected()) {
			placement = Tapjoy.getPlacement("wall", this);
	        hasInit = true;
		}
	}
	
	public static boolean CanShowWall() {
        instance._Init();
		Log.i("TapJoyWall", "CanShowWall: ");
		if (Tapjoy.isConnected()) {
			// When content is not ready, a request is started and false is returned, so a later
			// call can return true.
			if (instance.placement.isContentReady()) {
				return true;
			} else {
				LoadWall();
			}
		}
		return false;
	}
	
	public static void ShowWall() {
        // Init may run before Tapjoy connects, so setup is retried here as in CanShowWall.
        instance._Init();
		Log.i("TapJoyWall", "ShowWall: ");
		if (Tapjoy.isConnected() && instance.placement.isContentReady()) {
			instance.placement.showContent();
		} else {
			LoadWall();
		}
	}
	
	private void SpendCurrency(final int amount) {
		// Set before the asynchronous call so that a balance response arriving meanwhile does not
		// start a second spend.
		isSpendingCurrency = true;
		Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {

			@Override
			public void onSpendCurrencyResponse(String currencyName, int spentAmount) {
				Log.i("TapJoyWall", "onSpendCurrencyResponse: " + currencyName + ": " + amount);
				isSpendingCurrency = false;
				// Sends the amount that was requested, not the spentAmount argument, as a string.
				UnityPlayer.UnitySendMessage("PrideNorADS", "WallCallback", String.valueOf(amount));
			}
			
			@Override
			public void onSpendCurrencyResponseFailure(String error) {
				Log.i("TapJoyWall", "onSpendCurrencyResponseFailure: " + error);
				// Clearing the flag on failure lets a later balance response try the spend again.
				isSpendingCurrency = false;
			}
		});
	}

	private static void LoadWall() {
		Log.i("TapJoyWall", "LoadWall: ");
		if (Tapjoy.isConnected()) {
			instance.placement.requestContent();
		}
	}
	
	private int retryAttempt;
	
	
	@Override
	public void onRequestSuccess(TJPlacement tjPlacement) {
		Log.i("TapJoyWall", "onRequestSuccess: ");
		retryAttempt = 0;
	}
	
	@Override
	public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
		Log.i("TapJoyWall", "onRequestFailure: ");
	}

	@Override
	public void onContentReady(TJPlacement plancement) {
		Log.i("TapJoyWall", "onContentReady: ");
	}
	
	@Override
	public void onContentShow(TJPlacement tjPlacement) {
		Log.i("TapJoyWall", "onContentShow: ");
	}

	@Override
	public void onContentDismiss(TJPlacement tjPlacement) {
		Log.i("TapJoyWall", "onContentDismiss: ");
		// Check for currency earned in the wall so it can be spent and rewarded in game
		Tapjoy.getCurrencyBalance(this);
	}
	
	private boolean isSpendingCurrency;
	@Override
	public void onGetCurrencyBalanceResponse(String currencyName, int balance) {
		Log.i("TapJoyWall", "onGetCurrencyBalanceResponse: " + currencyName + ": " + balance);
		// For example, a balance of 50 with no spend pending spends 50; while a spend is pending,
		// the balance is ignored until the next dismiss.
		if (balance > 0 && !isSpendingCurrency) {
			SpendCurrency(balance);
		}
	}

	@Override
	public void onGetCurrencyBalanceResponseFailure(String error) {
		Log.i("TapJoyWall", "onGetCurrencyBalanceResponseFailure: ");
	}
	
	/**
	 * These callbacks are required by TJPlacementListener but do nothing here.
	 */
	@Override
	public void onClick(TJPlacement tjPlacement) {}

	@Override
	public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s) {}

	@Override
	public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest tjActionRequest, String s, int i) {}
}
