package com.welreren.aircallreceive;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A hand over the proximity sensor of the phone that Robolectric plays. */
final class Proximity {

	/** Gives the phone its proximity sensor; call it before the screen or service takes it. */
	static void install() {
		shadowOf(manager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
	}

	/** Covers the sensor for about the given time on the real clock, then uncovers it. */
	static void cover(long millis) throws InterruptedException {
		// The services treat 0 as covered. The sleep uses the real clock because they time covers
		// with System.currentTimeMillis.
		send(0);
		Thread.sleep(millis);
		uncover();
	}

	/** A far reading alone, as the sensor gives when a listener registers. */
	static void uncover() {
		// Any reading other than 0 counts as far; 5 is just a nonzero value.
		send(5);
	}

	private static void send(float value) {
		Sensor sensor = manager().getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// Only listeners still registered get the event, so a destroyed service sees nothing.
		shadowOf(manager()).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(sensor, new float[] { value }).build());
	}

	private static SensorManager manager() {
		return RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
	}
}
