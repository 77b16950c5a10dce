package com.welreren.aircallreceive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Untitled dialog shown on Back from the home screen: exit the app or open more apps in the
 * store. Back or a tap outside only dismisses it.
 */
public class GetMoreDialog extends Dialog implements View.OnClickListener {

	Handler mHandler;

	public GetMoreDialog(Context context, Handler handler) {
		super(context);
		mHandler = handler;
		// Must run before setContentView, because requesting a window feature after the content is
		// set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.get_more_dialog);
		// Drops the default dialog background so only the layout's own background shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Prefrences.setFont(context, (TextView) findViewById(R.id.tvDialogHeader), Prefrences.HEADER_FONT_PATH);
		Prefrences.setFont(context, (TextView) findViewById(R.id.tvDialogMessage), Prefrences.CONTENT_FONT_PATH);
		// Both images go to onClick below, which tells them apart by id.
		findViewById(R.id.imgMoreApps).setOnClickListener(this);
		findViewById(R.id.imgExit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgExit:
			// The handler's owner finishes when it gets the message.
			dismiss();
			// Sent after dismiss, so the dialog is already gone when the owner reacts.
			mHandler.sendEmptyMessage(0);
			break;

		case R.id.imgMoreApps:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("market://details?id=" + Prefrences.PACKAGE_NAME));
			getContext().startActivity(intent);
			break;

		default:
			break;
		}
	}
}
