/*
 * Home menu that opens the app's other screens from image buttons, showing an interstitial ad
 * first when one is ready. onClick stores the tapped view's id in the `id` field, then either
 * shows the loaded ad or opens the screen at once. When the ad is closed, its listener reads that
 * stored id, opens the matching screen, and requests the next ad. The feedback and privacy entries
 * open a dialog or a browser view directly, without going through the ad. Back press shows a
 * dialog that is handed a Handler, and any message that dialog sends to it ends this activity.
 */
package com.welreren.aircallreceive;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class HomeScreenActivity extends Activity implements View.OnClickListener {
	ImageView imgCallManage, imgMediaManage, imgGalleryManage, imgFeedBack,
			imgHelpMe;
	TextView tvTitle;
	private InterstitialAd interstitial;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_screen);
		// Runs after setContentView because it looks up the ad view in the layout, and before
		// addListener so the interstitial exists before any tap can reach it.
		loadAd();
		bindComponent();
		init();
		addListener();
	}

	public void bindComponent() {
		imgCallManage = (ImageView) findViewById(R.id.imgAirCall);
		imgMediaManage = (ImageView) findViewById(R.id.imgAirMedia);
		imgGalleryManage = (ImageView) findViewById(R.id.imgAirGallery);
		imgFeedBack = (ImageView) findViewById(R.id.imgFeedback);
		imgHelpMe = (ImageView) findViewById(R.id.imgHelp);

	}

	public void init() {
		// setFont casts the context to Activity and applies the typeface on the UI thread, so only
		// a TextView, EditText or Button here gets the header font.
		Prefrences.setFont(HomeScreenActivity.this, (TextView)findViewById(R.id.tvHeader), Prefrences.HEADER_FONT_PATH);
	}

	public void addListener() {
		imgCallManage.setOnClickListener(this);
		imgMediaManage.setOnClickListener(this);
		imgGalleryManage.setOnClickListener(this);
		imgFeedBack.setOnClickListener(this);
		imgHelpMe.setOnClickListener(this);
		findViewById(R.id.tvPrivacy).setOnClickListener(this);
	}

	/**
	 * Load Ad
	 */
	private void loadAd() {
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
        nAd.loadAd(new AdRequest.Builder().build());
        
        // Create the interstitial.
	    interstitial = new InterstitialAd(HomeScreenActivity.this);
	    interstitial.setAdUnitId(getString(R.string.admob_inter));
	    // Begin loading your interstitial.
	    interstitial.loadAd(new AdRequest.Builder().build());
	    // Set the AdListener.
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

            	// Relies on `id` being set in onClick before show(); if it still holds its default
            	// 0, the default branch opens nothing.
            	switch (id) {
				case R.id.imgHelp:
					loadHelp();
					break;
				case R.id.imgAirCall:
					loadAirCall();
					break;
				case R.id.imgAirMedia:
					loadAirManage();
					break;
				case R.id.imgAirGallery:
					loadGallery();
					break;

				default:
					break;
				}
            	// Requests the next ad after each close, because a shown interstitial cannot be
            	// shown again. Until that new request finishes, isLoaded() is false, so taps open
            	// screens without an ad.
            	requestInterstial();
            }
        });
	  

	
	}

	 private void requestInterstial() {
		    // Begin loading your interstitial.
		    interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Last tapped menu target, read later by onAdClosed. Feedback and privacy taps leave it
	 * unchanged.
	 */
	private int id;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgFeedback:
			FeedbackDialog feedDialog = new FeedbackDialog(HomeScreenActivity.this);
			feedDialog.show();	
			break;
		case R.id.imgHelp:
			id = R.id.imgHelp;
			// If the ad is still loading or failed to load, the screen opens immediately, so a tap
			// never waits on the ad.
			if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
			}else{

	    		loadHelp();			
			}
			break;
		case R.id.imgAirCall:
			id = R.id.imgAirCall;
			if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
			}else{
			
	    		loadAirCall();			
			}
			break;
		case R.id.imgAirMedia:
			id = R.id.imgAirMedia;
			if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
			}else{

	    		loadAirManage();			
			}
			break;
		case R.id.imgAirGallery:
			id = R.id.imgAirGallery;
			if(interstitial != null  && interstitial.isLoaded()){
				interstitial.show();
			}else{

	    		loadGallery();			
			}
			break;	
		case R.id.tvPrivacy:
			Intent intentG = new Intent(Intent.ACTION_VIEW);
			intentG.setData(Uri.parse("https://policy.example/privacy"));
			startActivity(intentG);
			break;
		default:
			break;
		}
	}

	private void loadHelp() {
		Intent intent = new Intent(HomeScreenActivity.this, HelpActivity.class);
		startActivity(intent);

	
	}

	private void loadGallery() {
		Intent intent = new Intent(HomeScreenActivity.this,
				GalleryActivity.class);
		startActivity(intent);

	}

	private void loadAirManage() {
		Intent intent = new Intent(HomeScreenActivity.this,
				AirMediaManage.class);
		startActivity(intent);

	}

	private void loadAirCall() {
		Intent intent = new Intent(HomeScreenActivity.this,
				AirCallManage.class);
		startActivity(intent);

	}
	
	/**
	 * dispatchMessage is overridden, so every message, whatever its content, finishes the
	 * activity.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			finish();

		}
	};

	@Override
	public void onBackPressed() {
		// Back does not finish the activity directly; closing depends on GetMoreDialog posting to
		// mHandler.
		GetMoreDialog getMoreDialog = new GetMoreDialog(HomeScreenActivity.this,
				mHandler);
		getMoreDialog.show();

	}
}
