package com.welreren.aircallreceive;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Static helpers for default SharedPreferences flags, shared constants and font/unit utilities.
 */
public class Prefrences {
	
	public static final String LOG_TAG = "AIRCALLRECEIVE";
	public static final String MAIL_ID="support@mail.example";
	public static final String IS_AIR_CALL_RECEIV_ON = "isAirCallReceiveOn";
	public static final String IS_AIR_MUSIC_CHANGE_ON = "isAirMusicChangeOn";
	public static final String PACKAGE_NAME="com.welreren.aircallreceive";
	public static final String HEADER_FONT_PATH = "fonts/anklepan.ttf";
	public static final String CONTENT_FONT_PATH = "fonts/coprgtb.ttf";
	public static final String CONTENT_BOLD_FONT_PATH = "fonts/coprgtb.ttf";
	
	
	/**
	 * Process-wide mutable state; its value is lost when the process is restarted.
	 */
	public static boolean isOffHook = false;
	public static String PHONE_STATE = null;
	static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * Set Is AIR CALL RECEIVE ON
	 * 
	 * @param context
	 * @param val
	 */
	public static void setIsAirCallReceiveOn(Context context, boolean val) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(IS_AIR_CALL_RECEIV_ON, val);
		// commit() writes synchronously and blocks the caller until the value is on disk.
		editor.commit();
	}

	/**
	 * Get Is AIR CALL RECEIVE ON
	 * 
	 * @param context
	 * @return val
	 */
	public static boolean getIsAirCallReceiveOn(Context context) {
		// Defaults to true, so the feature counts as on until the user turns it off.
		return getSharedPreferences(context).getBoolean(IS_AIR_CALL_RECEIV_ON,
				true);
	}

	
	/**
	 * Set Is AIR MUSIC CHANGE ON
	 * 
	 * @param context
	 * @param val
	 */
	public static void setIsAirMusicChangeOn(Context context, boolean val) {
		SharedPreferences.Editor editor = getSharedPreferences(context).edit();
		editor.putBoolean(IS_AIR_MUSIC_CHANGE_ON, val);
		editor.commit();
	}

	/**
	 * Get Is AIR MUSIC CHANGE ON
	 * 
	 * @param context
	 * @return val
	 */
	public static boolean getIsAirMusicChangeOn(Context context) {
		// Also defaults to true when the user has never saved a value.
		return getSharedPreferences(context).getBoolean(IS_AIR_MUSIC_CHANGE_ON,
				true);
	}
	
	/**
	 * Convert Dp to pixel
	 * 
	 * @param mContext
	 * @param dp
	 * @return pixel
	 */
	public static int dpToPx(Context mContext, int dp) {
		DisplayMetrics displayMetrics = mContext.getResources()
				.getDisplayMetrics();
		// Uses the logical density; e.g. density 2 gives 10 dp -> 20 px.
		return Math.round(dp * displayMetrics.density);
	}

	
	/**
	 * Set font on View and its content
	 * @param context
	 * @param v
	 * @param fontPath
	 */
	public static void setFont(final Context context,final View v,final String fontPath){
		((Activity) context).runOnUiThread(new Runnable() {
			// The font is loaded again from assets on every call, not cached.
			public void run() {
				Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
				// EditText and Button both extend TextView, so this first branch handles them and
				// the later branches never run.
				if (v instanceof TextView) {
					TextView text = ((TextView) v);
					text.setTypeface(tf);
					text.postInvalidate();
				} else if (v instanceof EditText) {
					EditText text = ((EditText) v);
					text.setTypeface(tf);
					text.postInvalidate();	
				}else if (v instanceof Button) {
					Button text = ((Button) v);
					text.setTypeface(tf);
					text.postInvalidate();	
				}
			}

		});
	}
	

}
