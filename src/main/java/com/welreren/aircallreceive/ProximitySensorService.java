package com.welreren.aircallreceive;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Started service that turns proximity-sensor covers into answering or rejecting the ringing call
 * that CallReceiver recorded.
 */
public class ProximitySensorService extends Service implements
		SensorEventListener {
	Sensor sensor;
	SensorManager manager;
	TelecomManager telecom;
	/**
	 * currMill holds the time of the last cover; it stays 0 until the first one.
	 */
	long currMill, newMill, timeDiff;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		telecom = (TelecomManager) getSystemService(TELECOM_SERVICE);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		// A failed registration is only printed; the service still stays started.
		try {
			manager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// After the system kills the service, it restarts it with a null intent, which is fine
		// because the intent is not read here.
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Without this the sensor keeps calling a destroyed service; AirCallTest checks that
		// covers do nothing after destroy.
		manager.unregisterListener(this);
		super.onDestroy();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		// A reading of 0 is taken as covered; any other reading ends the gesture.
		if (event.values[0] == 0) {
			currMill = System.currentTimeMillis();
		} else if (currMill != 0) {
			// A far reading before any cover, such as the first one after registering, is no gesture.
			newMill = System.currentTimeMillis();
			// Example: a cover at 10000 ms and a far reading at 10500 ms give 500, which answers
			// the call.
			timeDiff = (newMill - currMill);
			Log.i("ACR", "Diff time " + timeDiff);
			// Only a ringing call that has not been answered yet is acted on.
			if (Prefrences.getIsAirCallReceiveOn(getApplicationContext())
					&& TelephonyManager.EXTRA_STATE_RINGING.equals(Prefrences.PHONE_STATE)
					&& !Prefrences.isOffHook) {
				// Under 1000 ms answers the call, 1000 ms or more rejects it.
				if (timeDiff < 1000) {
					Log.i("ACR", "Action Receive");
					telecom.acceptRingingCall();
					// Later covers during the same ring then do nothing, while PHONE_STATE still
					// reads ringing.
					Prefrences.isOffHook = true;
				} else {
					Log.i("ACR", "Action Reject");
					telecom.endCall();
				}
			}
		}
	}
}
