/*
 * Shows the help screen as three collapsible sections, call, media and gallery, in which opening
 * one closes the other two. Each header's selected state records whether its panel is open;
 * onClick reads that state to choose between collapsing and opening, then flips it. onCreate binds
 * the views, fills the texts from HTML string resources, applies fonts, wires the header clicks
 * and loads a native ad and an interstitial whose close does nothing.
 */
package com.welreren.aircallreceive;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class HelpActivity extends Activity implements View.OnClickListener {

	/**
	 * Header views that toggle their sections; their selected state doubles as the open flag.
	 */
	TextView tvHelpCall,tvHelpMedia,tvHelpGallery;
	/**
	 * Panels shown or hidden under each header, in the same call, media, gallery order.
	 */
	LinearLayout llCall,llMedia,llGallery;
	TextView tvCallHelp1,tvCallHelp2,
	tvMediaHelp1,tvMediaHelp2,
	tvMediaHelp3,tvGalleryHelp1,
	tvGalleryHelp2;
	private InterstitialAd interstitial;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_layout);
		// Binding must come first, since init and addListener use the fields it fills.
		bindComponent();
		init();
		addListener();
		loadAd();
	}
	private void bindComponent() {
		tvHelpCall = (TextView)findViewById(R.id.tvCallExpander);
		tvHelpMedia = (TextView)findViewById(R.id.tvMediaExpander);
		tvHelpGallery = (TextView)findViewById(R.id.tvGalleryExpander);
		llCall = (LinearLayout)findViewById(R.id.llHelpCall);
		llMedia = (LinearLayout)findViewById(R.id.llHelpMedia);
		llGallery = (LinearLayout)findViewById(R.id.llHelpGallery);

		tvCallHelp1 = (TextView)findViewById(R.id.tvCallHelp1);
		tvCallHelp2 = (TextView)findViewById(R.id.tvCallHelp2);
		
		tvMediaHelp1 = (TextView)findViewById(R.id.tvMediaHelp1);
		tvMediaHelp2 = (TextView)findViewById(R.id.tvMediaHelp2);
		tvMediaHelp3 = (TextView)findViewById(R.id.tvMediaHelp3);
		
		tvGalleryHelp1 = (TextView)findViewById(R.id.tvGalleryHelp1);
		tvGalleryHelp2 = (TextView)findViewById(R.id.tvGalleryHelp2);
	}

	/**
	 * The call section starts open and its header selected, so the first tap on it closes it.
	 */
	private void init() {
		llCall.setVisibility(View.VISIBLE);
		tvHelpCall.setSelected(true);
		llMedia.setVisibility(View.GONE);
		llGallery.setVisibility(View.GONE);
		// The open arrow matches the section that starts open; the other headers keep the arrows
		// from the layout.
		tvHelpCall.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_open), null);
		// Html.fromHtml turns markup in the string resource into styled spans, kept with a
		// SPANNABLE buffer.
		tvCallHelp1.setText(Html.fromHtml(getString(R.string.help_call_1)),TextView.BufferType.SPANNABLE);
		tvCallHelp2.setText(Html.fromHtml(getString(R.string.help_call_2)),TextView.BufferType.SPANNABLE);
		
		tvMediaHelp1.setText(Html.fromHtml(getString(R.string.help_media_1)),TextView.BufferType.SPANNABLE);
		tvMediaHelp2.setText(Html.fromHtml(getString(R.string.help_media_2)),TextView.BufferType.SPANNABLE);
		tvMediaHelp3.setText(Html.fromHtml(getString(R.string.help_media_3)),TextView.BufferType.SPANNABLE);
		
		tvGalleryHelp1.setText(Html.fromHtml(getString(R.string.help_gallery_1)),TextView.BufferType.SPANNABLE);
		tvGalleryHelp2.setText(Html.fromHtml(getString(R.string.help_gallery_2)),TextView.BufferType.SPANNABLE);
		
		// Only the screen header gets the header font; labels, help texts and the three expanders
		// all get the content font.
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvHelpHeader), Prefrences.HEADER_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToAcceptCall), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToRejectCall), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToNextTrack), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToPrevTrack), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToPlayPauseTrack), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToPrevImage), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvToNextImage), Prefrences.CONTENT_FONT_PATH);
		
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvCallHelp1), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvCallHelp2), Prefrences.CONTENT_FONT_PATH);
		
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvMediaHelp1), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvMediaHelp2), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvMediaHelp3), Prefrences.CONTENT_FONT_PATH);
		
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvGalleryHelp1), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvGalleryHelp2), Prefrences.CONTENT_FONT_PATH);
		
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvCallExpander), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvMediaExpander), Prefrences.CONTENT_FONT_PATH);
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvGalleryExpander), Prefrences.CONTENT_FONT_PATH);
	}

	private void loadAd(){
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		nAd.loadAd(new AdRequest.Builder().build());
		
		//interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		// Closing the interstitial does nothing further on this screen.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
			}
		});
	}
	private void addListener(){
		// All three headers share this activity's onClick, which tells them apart by view id.
		tvHelpCall.setOnClickListener(this);
		tvHelpMedia.setOnClickListener(this);
		tvHelpGallery.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){

		case R.id.tvCallExpander:
			// Selected means open, so this tap collapses the section and shows the closed arrow.
			if(tvHelpCall.isSelected()){
				llCall.setVisibility(View.GONE);
				tvHelpCall.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
			}
			else{
				// Opening one section hides the other two and clears their selected state, so the
				// next tap on either of them opens it instead of closing it.
				llCall.setVisibility(View.VISIBLE);
				tvHelpCall.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_open), null);
				llMedia.setVisibility(View.GONE);
				tvHelpMedia.setSelected(false);
				tvHelpMedia.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
				llGallery.setVisibility(View.GONE);
				tvHelpGallery.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
				tvHelpGallery.setSelected(false);
			}
			// Flipped only after the branch, because the branch reads the old state; from the
			// start state, a tap on the call header collapses it and leaves it unselected, and a
			// second tap reopens it.
			tvHelpCall.setSelected(!tvHelpCall.isSelected());
			break;
		case R.id.tvMediaExpander:
			if(tvHelpMedia.isSelected()){
				llMedia.setVisibility(View.GONE);
				tvHelpMedia.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
			}
			else{
				llMedia.setVisibility(View.VISIBLE);
				tvHelpMedia.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_open), null);
				llCall.setVisibility(View.GONE);
				tvHelpCall.setSelected(false);
				llGallery.setVisibility(View.GONE);
				tvHelpGallery.setSelected(false);
				tvHelpGallery.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
				tvHelpCall.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
			}
			// For example, tapping media from the start state opens media, closes call, then marks
			// media selected, so tapping it again collapses it.
			tvHelpMedia.setSelected(!tvHelpMedia.isSelected());
			break;
		case R.id.tvGalleryExpander:
			if(tvHelpGallery.isSelected()){
				llGallery.setVisibility(View.GONE);
				tvHelpGallery.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
			}
			else{
				llGallery.setVisibility(View.VISIBLE);
				tvHelpGallery.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_open), null);
				llCall.setVisibility(View.GONE);
				tvHelpCall.setSelected(false);
				llMedia.setVisibility(View.GONE);
				tvHelpMedia.setSelected(false);
				tvHelpCall.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
				tvHelpMedia.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_close), null);
			}
			// Same pattern as the other two cases: the branch chose on the old state, and the flip
			// records the new one.
			tvHelpGallery.setSelected(!tvHelpGallery.isSelected());
			break;
		}

	}
}
