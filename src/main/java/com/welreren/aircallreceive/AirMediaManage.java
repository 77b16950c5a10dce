/*
 * Screen for the proximity-based media control feature. Three text tabs (next, previous and
 * play/pause) each show an HTML explanation and a matching graphic, and a toggle turns
 * ProximitySensorMusicService on or off. onCreate binds the views, then init restores the saved
 * flag into the toggle, applies fonts and loads the ads; the listeners are attached only after
 * that. The on/off state is kept in Prefrences under the music-change flag, which BootReceiver
 * also reads to restart the service.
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

public class AirMediaManage extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	// -------------------------View Components----------------------------
	TextView tvNext, tvPrev, tvPlayPause, tvMessage;
	ImageView imgShare, imgRateUs, imgGraphics;
	/**
	 * The toggle is bound to the layout id tgCall, the same id the call screen uses. Each activity
	 * looks it up in its own inflated layout, so the two lookups stay separate.
	 */
	ToggleButton tbMedia;
	TextView tvMediaHeader;

	InterstitialAd interstitial;

	// ----------------------- onCreate method of class----------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.airmedia_layout);
		bindComponent();
		// init uses the fields set by bindComponent, and it runs before addListener so that
		// restoring the toggle does not trigger onCheckedChanged.
		init();
		addListener();
	}

	// -----------Bind Component-----------------
	public void bindComponent() {
		tvNext = (TextView) findViewById(R.id.tvNext);
		tvPrev = (TextView) findViewById(R.id.tvPrev);
		tvPlayPause = (TextView) findViewById(R.id.tvPlayPause);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		imgShare = (ImageView) findViewById(R.id.imgShare);
		imgRateUs = (ImageView) findViewById(R.id.imgRateUs);
		imgGraphics = (ImageView) findViewById(R.id.imgGraphics);
		tbMedia = (ToggleButton) findViewById(R.id.tgCall);
	}

	// --------------Init function---------------------
	public void init() {

		// The next tab starts selected, matching the next-track message set below.
		tvNext.setSelected(true);
		tvMessage.setText(Html.fromHtml(getString(R.string.air_next_msg)),
				TextView.BufferType.SPANNABLE);

		// No listener is attached yet, so this only updates the toggle's look and starts no
		// service.
		tbMedia.setChecked(Prefrences.getIsAirMusicChangeOn(this));
		Prefrences.setFont(this, (TextView) findViewById(R.id.tvMediaHeader),
				Prefrences.HEADER_FONT_PATH);
		Prefrences.setFont(this, tvNext, Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, tvPrev, Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, tvPlayPause, Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, tvMessage, Prefrences.CONTENT_FONT_PATH);
		// The ads load last, after the views and fonts are set up.
		loadAd();
	}

	/**
	 * Loads the inline native ad and preloads an interstitial ad with the unit id from resources.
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

	// ----------------Add Listener of every components-----------------

	public void addListener() {
		tvNext.setOnClickListener(this);
		tvPrev.setOnClickListener(this);
		tvPlayPause.setOnClickListener(this);
		imgRateUs.setOnClickListener(this);
		imgShare.setOnClickListener(this);
		tbMedia.setOnCheckedChangeListener(this);

	}

	// ----------------Click Listener-----------------

	@Override
	public void onClick(View v) {

		// The three media tabs behave as one radio group: each case selects its own tab, clears
		// the other two and swaps in its message and graphic.
		switch (v.getId()) {
		case R.id.imgRateUs:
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

			// The plain-text type lets any app that accepts shared text offer itself as a target.
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
			break;
		case R.id.tvNext:
			tvNext.setSelected(true);
			tvPrev.setSelected(false);
			tvPlayPause.setSelected(false);
			tvMessage.setText(
					Html.fromHtml(getString(R.string.air_next_msg)),
					TextView.BufferType.SPANNABLE);
			imgGraphics.setImageResource(R.drawable.next_music_graphic);
			break;
		case R.id.tvPrev:
			tvNext.setSelected(false);
			tvPrev.setSelected(true);
			tvPlayPause.setSelected(false);
			tvMessage
					.setText(
							Html.fromHtml(getString(R.string.air_prev_msg)),
							TextView.BufferType.SPANNABLE);
			imgGraphics.setImageResource(R.drawable.privious_music_graphics);
			break;
		case R.id.tvPlayPause:
			tvNext.setSelected(false);
			tvPrev.setSelected(false);
			tvPlayPause.setSelected(true);

			tvMessage.setText(
					Html.fromHtml(getString(R.string.air_play_pause_msg)),
					TextView.BufferType.SPANNABLE);
			imgGraphics.setImageResource(R.drawable.pause_music_graphic);
			break;
		}

	}

	// --------------------Toggle Button Listener--------------------

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isSelected) {

		switch (buttonView.getId()) {
		// The media toggle carries the id tgCall, so this case handles it.
		case R.id.tgCall:

			// The choice is saved before starting or stopping the service, so BootReceiver and the
			// next launch see it.
			Prefrences.setIsAirMusicChangeOn(this, isSelected);
			// One explicit intent names the service class and is used for both start and stop.
			Intent playMusic = new Intent(this,
					ProximitySensorMusicService.class);
			if (isSelected) {

				Toast toast = Toast.makeText(AirMediaManage.this,
						"Air media manage is on.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				startService(playMusic);
			} else {

				Toast toast = Toast.makeText(AirMediaManage.this,
						"Air media manage is off.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				stopService(playMusic);
			}
			break;

		default:
			break;
		}
	}
}
