/*
 * Robolectric tests of the media screen and ProximitySensorMusicService, whose covers broadcast
 * music commands. The length of a cover and whether music is playing choose the command; the
 * stored switch and the service's lifetime decide whether any command is sent at all.
 */
package com.welreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.text.Html;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AirMediaTest {

	Application app = RuntimeEnvironment.getApplication();

	private String serviceName(Intent intent) {
		// Assumes a start or stop was queued; a null intent would throw here.
		return intent.getComponent().getClassName();
	}

	/** The music command that a cover of the given length broadcasts, or null for none. */
	private String commandAfterCover(long millis) throws InterruptedException {
		// Earlier broadcasts are cleared so only those sent by this cover are read.
		shadowOf(app).clearBroadcastIntents();
		Proximity.cover(millis);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		return sent.isEmpty() ? null : sent.get(0).getStringExtra("command");
	}

	@Test
	public void previousTabShowsItsMessage() {
		AirMediaManage media = Robolectric.setupActivity(AirMediaManage.class);
		media.findViewById(R.id.tvPrev).performClick();
		assertTrue(media.findViewById(R.id.tvPrev).isSelected());
		assertEquals(Html.fromHtml(app.getString(R.string.air_prev_msg)).toString(),
				((TextView) media.findViewById(R.id.tvMessage)).getText().toString());
	}

	@Test
	public void toggleDrivesTheServiceWhoseCoversControlMusic() throws Exception {
		Proximity.install();
		AirMediaManage media = Robolectric.setupActivity(AirMediaManage.class);
		// The first tap stops the service, so the switch starts out on.
		media.findViewById(R.id.tgCall).performClick();
		assertEquals(ProximitySensorMusicService.class.getName(), serviceName(shadowOf(app).getNextStoppedService()));
		media.findViewById(R.id.tgCall).performClick();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ProximitySensorMusicService.class.getName(), serviceName(start));
		ServiceController<ProximitySensorMusicService> service =
				Robolectric.buildService(ProximitySensorMusicService.class, start).create().startCommand(0, 1);

		AudioManager audio = app.getSystemService(AudioManager.class);
		// Whether music is playing changes what a long cover sends.
		shadowOf(audio).setIsMusicActive(true);
		shadowOf(app).clearBroadcastIntents();
		Proximity.uncover();
		// A far reading with no cover before it sends nothing.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		// While music plays, covers of about 0, 500 and 1100 ms send next, previous and pause;
		// with no music, a long cover sends togglepause.
		assertEquals("next", commandAfterCover(0));
		assertEquals("previous", commandAfterCover(500));
		assertEquals("pause", commandAfterCover(1100));
		shadowOf(audio).setIsMusicActive(false);
		assertEquals("togglepause", commandAfterCover(1100));

		Prefrences.setIsAirMusicChangeOn(app, false);
		// With the switch off, no cover sends anything, whether music plays or not.
		assertNull(commandAfterCover(1100));
		shadowOf(audio).setIsMusicActive(true);
		assertNull(commandAfterCover(0));

		Prefrences.setIsAirMusicChangeOn(app, true);
		service.destroy();
		// Switched on again, but the destroyed service no longer listens, so nothing is sent.
		assertNull(commandAfterCover(0));
	}
}
