// Stand-in for the ad SDK's NativeExpressAdView, which is not served here: a plain view that
// a layout shows as an ad slot; with no ad server, loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NativeExpressAdView extends TextView {

	public NativeExpressAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
