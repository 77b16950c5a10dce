/*
 * Background service that turns hand-over gestures on the proximity sensor into music commands. It
 * sends these as broadcasts with the music-service command action. A near reading records when the
 * cover started, and the next far reading measures how long it lasted. Short covers skip to the
 * next track, medium ones go back, and long ones pause or start playback. Each command is sent
 * only while the music-change preference is on, which defaults to true. The listener is registered
 * on every start and removed in onDestroy.
 */
package com.welreren.aircallreceive;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.IBinder;
import android.util.Log;

public class ProximitySensorMusicService extends Service implements
		SensorEventListener {
	Sensor sensor;
	SensorManager manager;
	AudioManager audio;
	SensorEvent sensorEvent;
	long currMill, newMill, timeDiff;

	String CMDTOGGLEPAUSE = "togglepause";
	String CMDPAUSE = "pause";
	String CMDPLAY = "play";
	String CMDPREVIOUS = "previous";
	String CMDNEXT = "next";
	String SERVICECMD = "com.android.music.musicservicecommand";
	String CMDNAME = "command";
	String CMDSTOP = "stop";
	Context context;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A registration failure is only printed; the service still returns START_STICKY, so
			// the system can restart it and try again.
			manager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Service.START_STICKY;
	}

	@Override
	public void onDestroy() {
		manager.unregisterListener(this);
		super.onDestroy();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void onSensorChanged(SensorEvent event) {
		// A value of exactly 0 counts as covered; any other value counts as uncovered.
		if (event.values[0] == 0) {
			// Sensor covered: remember when the gesture started
			currMill = System.currentTimeMillis();
		} else if (currMill != 0) {
			// A far reading before any cover, such as the first one after registering, is no gesture.
			newMill = System.currentTimeMillis();
			timeDiff = (newMill - currMill);
			Log.i("ACR", "Diff time "+timeDiff);
			// Worked example: covered at t and uncovered at t+300 gives 300, so next; at t+700 it
			// gives previous; at t+1500 it falls to pause or play.
			if (timeDiff < 400) {
				Log.i("ACR", "Action Next");
				if(Prefrences.getIsAirMusicChangeOn(getApplicationContext()))
				getDefaultMusicPlayerControl(CMDNEXT);

			} else if (timeDiff >= 400 && timeDiff < 1000) {
				Log.i("ACR", "Action Prev");
				if(Prefrences.getIsAirMusicChangeOn(getApplicationContext()))
				getDefaultMusicPlayerControl(CMDPREVIOUS);
			} else {

				if (audio.isMusicActive()) {
					Log.i("ACR", "Action Pause");
					if(Prefrences.getIsAirMusicChangeOn(getApplicationContext()))
					getDefaultMusicPlayerControl(CMDPAUSE);
				} else {
					Log.i("ACR", "Action Play");
					// Broadcasts toggle-pause itself, because getDefaultMusicPlayerControl drops
					// any command while no music is active.
					if (Prefrences.getIsAirMusicChangeOn(getApplicationContext())) {
						Intent i = new Intent(SERVICECMD);
						i.putExtra(CMDNAME, CMDTOGGLEPAUSE);
						this.getApplicationContext().sendBroadcast(i);
					}
				}
			}

		}
	}

	/**
	 * Sends only while music is playing, so next and previous gestures do nothing when playback is
	 * stopped.
	 */
	public void getDefaultMusicPlayerControl(String cmd) {
		if(audio.isMusicActive()){
			Log.i("ACR", "Action "+cmd);
			Intent i = new Intent(SERVICECMD);
			i.putExtra(CMDNAME, cmd);
			this.getApplicationContext().sendBroadcast(i);
		}
	}

	
}
