/*
 * Robolectric tests of the call screen, the phone-state receiver, the boot start and
 * ProximitySensorService, which answers or rejects a ringing call on a cover of the proximity
 * sensor. Tests drive broadcasts, clicks and sensor readings through the app, then check the
 * stored choice, the services started or stopped and the counts kept by CountingTelecom.
 * freshPhone resets the static call state in Prefrences and those counts before each test, so one
 * test's call or counts do not carry into the next.
 */
package com.welreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AirCallTest.CountingTelecom.class)
public class AirCallTest {

	/** Counts the calls answered and rejected, which Robolectric's own shadow does not. */
	@Implements(TelecomManager.class)
	public static class CountingTelecom {
		/**
		 * Static, because Robolectric makes the shadow instances itself; the tests read and reset
		 * the counts through the class.
		 */
		static int accepted, ended;

		@Implementation
		protected void acceptRingingCall() {
			accepted++;
		}

		@Implementation
		protected boolean endCall() {
			ended++;
			// ProximitySensorService ignores this return value.
			return true;
		}
	}

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void freshPhone() {
		// With no recorded state and no answered call, the service acts on nothing until a test
		// broadcasts a ring.
		Prefrences.PHONE_STATE = null;
		Prefrences.isOffHook = false;
		CountingTelecom.accepted = CountingTelecom.ended = 0;
	}

	private void phoneState(String state) {
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state));
		// Idling the main looper runs the receiver now, so Prefrences.PHONE_STATE is updated
		// before the caller's next line.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String serviceName(Intent intent) {
		// Null when no start or stop is queued, which lets assertNull check that none is left.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void rejectTabShowsRejectMessage() {
		AirCallManage call = Robolectric.setupActivity(AirCallManage.class);
		call.findViewById(R.id.tvCallReject).performClick();
		assertTrue(call.findViewById(R.id.tvCallReject).isSelected());
		assertFalse(call.findViewById(R.id.tvCallReceive).isSelected());
		// The message is compared as plain text, as Html.fromHtml gives it from the string
		// resource.
		assertEquals(Html.fromHtml(app.getString(R.string.air_call_reject_msg)).toString(),
				((TextView) call.findViewById(R.id.tvCallMessage)).getText().toString());
	}

	@Test
	public void toggleStoresChoiceAndStopsOrStartsService() {
		AirCallManage call = Robolectric.setupActivity(AirCallManage.class);
		// Opening the screen already starts ProximitySensorService; getNextStartedService takes
		// that start off the queue.
		assertEquals(ProximitySensorService.class.getName(), serviceName(shadowOf(app).getNextStartedService()));
		// Toggling off stores false and stops the service; toggling again stores true and starts
		// it.
		call.findViewById(R.id.tgCall).performClick();
		assertFalse(Prefrences.getIsAirCallReceiveOn(app));
		assertEquals(ProximitySensorService.class.getName(), serviceName(shadowOf(app).getNextStoppedService()));
		call.findViewById(R.id.tgCall).performClick();
		assertTrue(Prefrences.getIsAirCallReceiveOn(app));
		assertEquals(ProximitySensorService.class.getName(), serviceName(shadowOf(app).getNextStartedService()));
	}

	@Test
	public void shareSendsText() {
		AirCallManage call = Robolectric.setupActivity(AirCallManage.class);
		call.findViewById(R.id.imgShare).performClick();
		Intent share = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
	}

	@Test
	public void phoneStateReceiverRecordsRinging() {
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(TelephonyManager.EXTRA_STATE_RINGING, Prefrences.PHONE_STATE);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		// The idle state is stored as an empty string, not null.
		assertEquals("", Prefrences.PHONE_STATE);
	}

	@Test
	public void bootStartsOnlyTheServicesThatAreOn() {
		Prefrences.setIsAirCallReceiveOn(app, false);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With the call feature off, boot starts the music service; the assertNull below shows
		// nothing else was started.
		assertEquals(ProximitySensorMusicService.class.getName(), serviceName(shadowOf(app).getNextStartedService()));
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void coverAnswersOrRejectsOnlyARingingCall() throws Exception {
		// The sensor must exist before the service's onCreate asks SensorManager for it.
		Proximity.install();
		Robolectric.setupActivity(AirCallManage.class);
		// The service is built from the intent the screen started; startCommand registers it as
		// the sensor listener.
		ServiceController<ProximitySensorService> service = Robolectric.buildService(
				ProximitySensorService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		// A far reading with no cover before it leaves currMill at 0, so nothing is rejected
		// although the phone rings.
		Proximity.uncover();
		assertEquals(0, CountingTelecom.ended);
		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		// The idle state blocks the answer that this short cover would give.
		Proximity.cover(0);
		assertEquals(0, CountingTelecom.accepted);

		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		// Near then far about 500 ms later gives a timeDiff under 1000, so the call is answered
		// and isOffHook set; the next cover then does nothing.
		Proximity.cover(500);
		Proximity.cover(0);
		assertEquals(1, CountingTelecom.accepted);
		assertEquals(0, CountingTelecom.ended);

		phoneState(TelephonyManager.EXTRA_STATE_IDLE);
		// Only after the idle broadcast and a new ring is the call acted on again, which this
		// reject shows.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		// A cover of 1100 ms or more on the real clock rejects.
		Proximity.cover(1100);
		assertEquals(1, CountingTelecom.ended);

		Prefrences.setIsAirCallReceiveOn(app, false);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING);
		// Ringing with isOffHook still false, this cover would answer if the feature were on.
		Proximity.cover(0);
		assertEquals(1, CountingTelecom.accepted);
		assertEquals(1, CountingTelecom.ended);

		Prefrences.setIsAirCallReceiveOn(app, true);
		service.destroy();
		// With the feature on and still ringing, the count stays at 1 only because destroy
		// unregistered the listener.
		Proximity.cover(0);
		assertEquals(1, CountingTelecom.accepted);
	}
}
