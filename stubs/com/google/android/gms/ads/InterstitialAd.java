// Stand-in for the ad SDK's InterstitialAd, which is not served here. With no ad server, an ad
// counts as loaded once loadAd is called, and show() counts as shown and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		if (listener != null) {
			// The SDK calls this only after the user closes the ad.
			listener.onAdClosed();
		}
	}
}
