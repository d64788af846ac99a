/** Stand-in for the old AdMob SDK's ad request: holds only the testing flag. */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL
	}

	private boolean testing;

	public AdRequest() {
	}

	public void setTesting(boolean testing) {
		this.testing = testing;
	}
}
