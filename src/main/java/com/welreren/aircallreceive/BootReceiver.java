/*
 * Starts each proximity service whose saved switch is on. The two flags are checked separately, so
 * neither, one or both services may start. The intent action is not checked, so every broadcast it
 * receives is handled the same way.
 */
package com.welreren.aircallreceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

	public static final String PHONE_STATE_STRING = "android.intent.action.PHONE_STATE";

	Context context = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Prefrences.getIsAirCallReceiveOn(context)) {
			Intent onIntent = new Intent(context, ProximitySensorService.class);
			context.startService(onIntent);
		}
		
		if (Prefrences.getIsAirMusicChangeOn(context)) {
			Intent playMusic = new Intent(context,
					ProximitySensorMusicService.class);
			context.startService(playMusic);
	}
	}
}
