// Stand-in for the Tapjoy SDK, which the game build supplies: connect marks it connected (the game
// calls it), and the user's virtual currency is a balance kept here, answered on the calling thread.
package com.tapjoy;

import android.content.Context;

public class Tapjoy {
	static final String CURRENCY = "Coins";
	static int balance;
	private static boolean connected;

	public static void connect(Context context, String sdkKey) {
		connected = true;
	}

	public static boolean isConnected() {
		return connected;
	}

	public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
		return new TJPlacement(listener);
	}

	public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
		listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
	}

	public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
		if (amount > balance) {
			listener.onSpendCurrencyResponseFailure("Balance " + balance + " is lower than " + amount);
			return;
		}
		balance -= amount;
		listener.onSpendCurrencyResponse(CURRENCY, balance);
	}
}
