// Stand-in for the ad SDK's AdListener, which is not served here.
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called when a shown interstitial has been closed. */
	public void onAdClosed() {
	}
}
