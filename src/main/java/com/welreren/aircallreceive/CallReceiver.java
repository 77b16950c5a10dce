/*
 * Records the phone's call state from PHONE_STATE broadcasts in static Prefrences fields that
 * other code can read. While ringing, it stores the state string and clears isOffHook; on off-hook
 * or idle, it blanks PHONE_STATE. A state that matches none of the three leaves the fields as they
 * were.
 */
package com.welreren.aircallreceive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallReceiver extends BroadcastReceiver {

	public static final String PHONE_STATE_STRING = "android.intent.action.PHONE_STATE";

	Context context = null;
	private static final String TAG = "Phonecall";

	@Override
	public void onReceive(Context context, Intent intent) {
		// ---get the incoming call state---
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

		Log.v(TAG, "Get getTeleService...");

		Log.i(TAG, "State " + state);

		// Ringing is the only state that leaves PHONE_STATE non-empty.
		if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {

			Prefrences.PHONE_STATE = state;
			Prefrences.isOffHook = false;
			Log.i(TAG, "State " + state);

		} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
			Prefrences.PHONE_STATE = "";
			Log.i(TAG, "State " + state);
			
		} else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
			Prefrences.PHONE_STATE = "";
			Log.i(TAG, "State " + state);
			
		}
	}
}
