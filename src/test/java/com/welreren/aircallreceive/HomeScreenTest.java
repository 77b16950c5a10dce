/*
 * Robolectric tests of the home screen: each tile opens its screen, the feedback dialog rates or
 * mails, and Back asks before the app exits. Dialog buttons are found on the latest shown dialog
 * and the started intents read from the home activity's queue.
 */
package com.welreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);

	private Intent click(int id) {
		home.findViewById(id).performClick();
		// Null when the click started no activity.
		return shadowOf(home).getNextStartedActivity();
	}

	private Intent clickInDialog(int id) {
		// Works on the most recently shown dialog, whichever opened it.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void tilesOpenTheirScreens() {
		assertEquals(AirCallManage.class.getName(), click(R.id.imgAirCall).getComponent().getClassName());
		assertEquals(AirMediaManage.class.getName(), click(R.id.imgAirMedia).getComponent().getClassName());
		assertEquals(GalleryActivity.class.getName(), click(R.id.imgAirGallery).getComponent().getClassName());
		assertEquals(HelpActivity.class.getName(), click(R.id.imgHelp).getComponent().getClassName());
		// The privacy text opens a web page given as the intent's data.
		assertEquals("https://policy.example/privacy", click(R.id.tvPrivacy).getDataString());
	}

	@Test
	public void feedbackDialogRatesAndMails() {
		click(R.id.imgFeedback);
		assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
		// Rating opens the store page for the app's own package.
		assertEquals("market://details?id=com.welreren.aircallreceive", clickInDialog(R.id.imgRateUs).getDataString());
		Intent chooser = clickInDialog(R.id.imgFeedback);
		// The mail is wrapped in a chooser; the real mail intent travels in EXTRA_INTENT.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void backAsksBeforeTheAppExits() {
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GetMoreDialog && dialog.isShowing());
		// Cancel, as Back or a tap outside gives, only dismisses; idling shows that no message
		// finishes the activity.
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(home.isFinishing());

		home.onBackPressed();
		assertEquals("market://details?id=com.welreren.aircallreceive", clickInDialog(R.id.imgMoreApps).getDataString());
		// Opening more apps leaves the app running.
		assertFalse(home.isFinishing());
		clickInDialog(R.id.imgExit);
		// Exit sends an empty message to the home screen's handler; idling the main looper
		// delivers it, and the activity finishes.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
