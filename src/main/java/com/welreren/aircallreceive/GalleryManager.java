/*
 * Lists the image files known to the MediaStore provider, querying the internal collection and
 * then the external one. Each row's path and display name go into one list that is reused between
 * calls. The no-argument constructor leaves activity null, so getImagesNameList needs the Activity
 * constructor.
 */
package com.welreren.aircallreceive;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryManager {

	private ArrayList<HashMap<String, String>> galleryList = new ArrayList<HashMap<String, String>>();
	Activity activity;

	public GalleryManager(){

	}

	public GalleryManager(Activity activity){
		this.activity = activity;
	}

	/**
	 * Returns internal-storage images first, then external ones, each as a map with "imagePath" and
	 * "imageDisplayName". The same list object is returned on every call.
	 */
	public ArrayList<HashMap<String, String>> getImagesNameList(){
		Cursor c;
		HashMap<String, String> image;
		String[] projection = {
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DISPLAY_NAME
		};

		c = activity.getContentResolver().query(
				MediaStore.Images.Media.INTERNAL_CONTENT_URI, projection, null, null, null);
		Log.i("PROXIMITY", "Total"+c.getCount());
		// Cleared once, before the internal query, so both collections accumulate and repeated
		// calls do not duplicate entries.
		galleryList.clear();
		while (c.moveToNext()) {
			image = new HashMap<String, String>();
			// Column indexes 0 and 1 follow the order of the projection array.
			image.put("imagePath", c.getString(0));
			image.put("imageDisplayName", c.getString(1));
			galleryList.add(image);
		}
		c.close();

		c = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		Log.i("PROXIMITY", "Total2"+c.getCount());
		while (c.moveToNext()) {
			image = new HashMap<String, String>();
			image.put("imagePath", c.getString(0));
			image.put("imageDisplayName", c.getString(1));
			galleryList.add(image);
		}
		c.close();

		return galleryList;
	}
}
