package com.welreren.aircallreceive;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryManager {

	private ArrayList<HashMap<String, String>> galleryList = new ArrayList<HashMap<String, String>>();
	Activity a;

	public GalleryManager(){

	}

	public GalleryManager(Activity a){
		this.a = a;
	}

	/**
	 * Returns internal-storage images first, then external ones, each as a map with "songPath" and
	 * "songDisplayName". The same list object is returned on every call.
	 */
	public ArrayList<HashMap<String, String>> getImagesNameList(){
		Cursor c;
		HashMap<String, String> songFull;
		String[] projection = {
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DISPLAY_NAME
		};

		c = a.getContentResolver().query(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null, null);
		Log.i("PROXIMITY", "Total"+c.getCount());
		// Cleared before refilling so a repeated call does not duplicate entries.
		galleryList.clear();
		while (c.moveToNext()) {
			songFull = new HashMap<String, String>();
			// Column order follows the projection: index 0 is the file path, index 1 the display
			// name.
			songFull.put("songPath", c.getString(0));
			songFull.put("songDisplayName", c.getString(1));
			galleryList.add(songFull);
		}
		c.close();

		c = a.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		Log.i("PROXIMITY", "Total2"+c.getCount());
		while (c.moveToNext()) {
			songFull = new HashMap<String, String>();
			songFull.put("songPath", c.getString(0));
			songFull.put("songDisplayName", c.getString(1));
			galleryList.add(songFull);
		}
		c.close();

		return galleryList;
	}
}
