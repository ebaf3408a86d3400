// Stand-in for the Tapjoy SDK, which the game build supplies.
package com.tapjoy;

public class TJError {
	public final String message;

	public TJError(String message) {
		this.message = message;
	}
}
