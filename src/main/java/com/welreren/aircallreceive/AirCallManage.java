/*
 * Screen that lets the user turn the proximity-based call answering feature on or off and read how
 * it works. onCreate binds the views, restores the saved on/off flag into the toggle, attaches the
 * listeners and loads the ads. The two text tabs swap the explanation and picture between
 * receiving and rejecting. The toggle saves the flag through Prefrences and starts or stops
 * ProximitySensorService, and BootReceiver reads the same flag to start the service after a
 * restart.
 */
package com.welreren.aircallreceive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class AirCallManage extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	// -------------------------View Components----------------------------
	TextView tvCallReceive, tvCallReject, tvMessage;
	ImageView imgShare, imgRateUs, imgGraphics;
	ToggleButton tbCall;

	InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aircall_layout);
		// bindComponent must run before init and addListener, because both use the view fields it
		// fills. init runs before addListener so that restoring the toggle with setChecked does
		// not fire onCheckedChanged, which would show a toast and save the flag again on every
		// launch.
		bindComponent();
		init();
		addListener();
		loadAd();
	}

	public void bindComponent() {

		tvCallReceive = (TextView) findViewById(R.id.tvCallReceive);
		tvCallReject = (TextView) findViewById(R.id.tvCallReject);
		tvMessage = (TextView) findViewById(R.id.tvCallMessage);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgRateUs = (ImageView) findViewById(R.id.imgRateUs);
		imgGraphics = (ImageView) findViewById(R.id.imgGraphics);
		tbCall = (ToggleButton) findViewById(R.id.tgCall);
	}

	public void init() {

		// The receive tab starts selected, matching the receive message set just below.
		tvCallReceive.setSelected(true);
		// The string resource holds HTML markup, which is rendered here as styled spans.
		tvMessage.setText(
				Html.fromHtml(getString(R.string.air_call_receive_msg)),
				TextView.BufferType.SPANNABLE);

		tbCall.setChecked(Prefrences.getIsAirCallReceiveOn(this));
		// No listener is attached yet, so restoring the toggle cannot start the service; it is
		// started here directly when the saved flag is on.
		if (Prefrences.getIsAirCallReceiveOn(this)) {
			Intent onIntent = new Intent(this, ProximitySensorService.class);
			startService(onIntent);
		}
		Prefrences.setFont(this, tvCallReceive, Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, tvCallReject, Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, tvMessage, Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView) findViewById(R.id.tvCallHeader),
				Prefrences.HEADER_FONT_PATH);
	}

	/**
	 * Loads the inline native ad and preloads an interstitial ad using the unit id from resources.
	 */
	private void loadAd() {

		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		nAd.loadAd(new AdRequest.Builder().build());

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
		});

	}

	public void addListener() {
		tvCallReceive.setOnClickListener(this);
		tvCallReject.setOnClickListener(this);
		imgRateUs.setOnClickListener(this);
		imgShare.setOnClickListener(this);
		tbCall.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {

		// Receive and reject act as a two-tab switch: each one clears the other's selected state
		// and swaps in its own message and graphic.
		switch (v.getId()) {
		case R.id.tvCallReceive:
			tvCallReceive.setSelected(true);
			tvCallReject.setSelected(false);
			tvMessage.setText(
					Html.fromHtml(getString(R.string.air_call_receive_msg)),
					TextView.BufferType.SPANNABLE);
			imgGraphics.setImageResource(R.drawable.call_receive_graphic);
			break;
		case R.id.tvCallReject:
			tvCallReceive.setSelected(false);
			tvCallReject.setSelected(true);
			tvMessage.setText(
					Html.fromHtml(getString(R.string.air_call_reject_msg)),
					TextView.BufferType.SPANNABLE);
			imgGraphics.setImageResource(R.drawable.call_reject_graphic);
			break;

		case R.id.imgRateUs:
			// Opens this package's store listing through the market: scheme.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.welreren.aircallreceive"));
			startActivity(intent);
			break;
		case R.id.imgShare:
			// Share An App With Intent
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_TEXT,
					"Get free air call receive, " +
					"air media manage and air gallery manage at here : "
							+ "https://play.google.com/store/apps/details?id=com.welreren.aircallreceive");
			// The plain-text type lets any app that accepts shared text appear in the share sheet.
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isSelected) {

		switch (buttonView.getId()) {
		case R.id.tgCall:
			// The flag is saved before the service call, so BootReceiver and the next onCreate
			// read the new value.
			Prefrences.setIsAirCallReceiveOn(this, isSelected);
			// One explicit intent names the service by its class and serves for both start and
			// stop.
			Intent onIntent = new Intent(this, ProximitySensorService.class);
			if (isSelected) {

				Toast toast = Toast.makeText(AirCallManage.this,
						"Air call receive is on.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				startService(onIntent);

			} else {
				Prefrences.setIsAirCallReceiveOn(this, false);

				Toast toast = Toast.makeText(AirCallManage.this,
						"Air call receive is off.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				stopService(onIntent);
			}
			break;

		default:
			break;
		}
	}
}
