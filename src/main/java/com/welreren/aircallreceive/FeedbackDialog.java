/*
 * Title-less dialog that invites the user to rate the app or send feedback by email. The
 * constructor builds the whole view, sets the header and message fonts and renders the HTML
 * message. Its two image buttons route to onClick, which opens the store listing or an email
 * chooser through the dialog's context.
 */
package com.welreren.aircallreceive;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

	public FeedbackDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView; Android throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback_dialog);
		// The transparent window background lets the layout's own shape show without the default
		// dialog frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Prefrences.setFont(context,(TextView)findViewById(R.id.tvDialogHeader),Prefrences.HEADER_FONT_PATH);
		Prefrences.setFont(context,(TextView)findViewById(R.id.tvDialogMessage),Prefrences.CONTENT_FONT_PATH);
		TextView tvMsg = (TextView)findViewById(R.id.tvDialogMessage);
		tvMsg.setText(Html.fromHtml(context.getString(R.string.feedback_msg)), TextView.BufferType.SPANNABLE);
		findViewById(R.id.imgRateUs).setOnClickListener(this);
		findViewById(R.id.imgFeedback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgRateUs:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("market://details?id=com.welreren.aircallreceive"));
			getContext().startActivity(intent);
			break;

		case R.id.imgFeedback:

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type narrows the chooser to apps that handle email.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { "feedback@mail.example" });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Regarding Air Call Receive");
			// createChooser shows the app picker every time instead of using a saved default.
			getContext().startActivity(Intent.createChooser(emailIntent,
					"Send mail..."));
			break;

		default:
			break;
		}
	}
}
