/*
 * Shows the phone's images in a horizontal strip with a large view of the selected one, and lets
 * the proximity sensor step through them. init fetches the path list from GalleryManager on a
 * background thread, then attaches the adapter on the UI thread, or closes with a toast when the
 * list is empty. Each selection hands the chosen path to mImageLoader, with the progress bar shown
 * meanwhile, and the static isLoading flag gates both new loads and sensor gestures. The sensor
 * listener is registered in onResume and dropped in onPause. The help button shows a loaded
 * interstitial first and opens HelpActivity when it closes, or opens help directly.
 */
package com.welreren.aircallreceive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryActivity extends Activity implements SensorEventListener,
AdapterView.OnItemSelectedListener{

	SDImageLoader mImageLoader = new SDImageLoader();

	/**
	 * Each entry maps "imagePath" to a file path; init replaces the whole list from a background
	 * thread, and the adapter, sensor wrap-around and load-more checks all read its size.
	 */
	ArrayList<HashMap<String, String>> imagesPathList = new ArrayList<HashMap<String, String>>();
	GalleryManager galManager;

	Gallery gallery;
	ImageLoader imgLoader;

	ImageAdapter imageAdapter;

	ImageView mSwitcher;
	ProgressBar progressBar;
	/**
	 * Index range from start up to end minus one, set by onItemSelected before ImageLoader runs;
	 * while isLoadMore is set, sensor gestures do not move the selection.
	 */
	int start = 0;
	int end = 10;
	boolean isLoadMore = false;
	/**
	 * Static, so it is shared by every instance; while true, onItemSelected starts no new
	 * full-size load and onSensorChanged ignores all readings.
	 */
	public static boolean isLoading = false;
	int width;
	SensorManager manager;
	Sensor proximitySensor;
	ImageView imgHelp;
	/**
	 * currMill stays 0 until the first covered reading, which the far-reading branch in
	 * onSensorChanged relies on.
	 */
	long currMill,newMill,timeDiff;
	int selectionPosition = 0;
	private InterstitialAd interstitial;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_layout);
		// Views must be bound before init, because the background thread started there touches
		// gallery and progressBar.
		bindComponent();
		init();
		addListener();
		loadAd();
	}





	private void loadAd(){
		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		nAd.loadAd(new AdRequest.Builder().build());
		
		//interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadHelp();
			}
		});
	}
	private void init() {
		// 100 dp converted to pixels, used as both the requested width and height of every strip
		// thumbnail.
		width = Prefrences.dpToPx(this, 100);
		galManager = new GalleryManager(this);
		imageAdapter = new ImageAdapter();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The adapter reads this field through getCount, so the adapter is attached only
				// after the list has been assigned.
				imagesPathList = galManager.getImagesNameList();
				Log.i("ACR", "Image list size "+imagesPathList.size());
				if(imagesPathList.size()>0){

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						gallery.setAdapter(imageAdapter);
					}
				});}
				else{
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
							Toast.makeText(GalleryActivity.this, "No images on your phone.", Toast.LENGTH_LONG).show();
							// With no images there is nothing to browse, so the screen closes
							// after the toast.
							finish();
						}
					});

				}
			}
		}).start();
		manager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		proximitySensor = manager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		// A failed registration is only logged; the gallery still works by touch, and onResume
		// tries again.
		try{
			manager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
		}catch (Exception e) {
			e.printStackTrace();
		}
		Prefrences.setFont(this, (TextView)findViewById(R.id.tvGalleryHeader), Prefrences.HEADER_FONT_PATH);
	}

	private void bindComponent() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		gallery = (Gallery) findViewById(R.id.gallery);
		mSwitcher = (ImageView) findViewById(R.id.switcher);
		imgHelp = (ImageView)findViewById(R.id.imgHelp);
	}

	private void addListener() {
		gallery.setOnItemSelectedListener(this);
		imgHelp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// When an interstitial is ready, help opens from its onAdClosed callback instead
				// of here.
				if(interstitial!=null && interstitial.isLoaded()){
					interstitial.show();
				}
				else{
					loadHelp();
				}
			}
		});

	}

	private void loadHelp(){
		Intent i = new Intent(this,HelpActivity.class);
		startActivity(i);
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(!isLoading){
			Log.i("ACR", "Sensor value 0 "+event.values[0]);

			if(event.values[0]==0){
				// sensor covered
				currMill = System.currentTimeMillis();
			}
			// a far reading before any cover, such as the first one after registering, is no gesture
			else if(currMill!=0){
				// short cover selects the next image, a longer one the previous image
				newMill = System.currentTimeMillis();
				// For example, covered at 1000 ms and uncovered at 1300 ms gives 300, below 400,
				// so the next image; uncovered at 1500 ms gives 500, so the previous one.
				timeDiff = newMill - currMill; 
				if(timeDiff<400){
					selectionPosition = gallery.getSelectedItemPosition();
					if(!isLoadMore){
						selectionPosition++;
						// Wraps around: with 20 images, moving forward from position 19 goes to 0,
						// and the backward branch takes 0 to 19.
						if(selectionPosition>=imagesPathList.size()){
							selectionPosition = 0;
						}
						gallery.setSelection(selectionPosition);
					}
				}
				else{
					selectionPosition = gallery.getSelectedItemPosition();
					if(!isLoadMore){
						selectionPosition--;
						if(selectionPosition<0){
							selectionPosition = imagesPathList.size()-1;
						}
						gallery.setSelection(selectionPosition);
					}
				}
			}
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// load new images
		int currSelection = gallery.getSelectedItemPosition();
		// Fires when the selection reaches five before the last shown item; with 30 shown of 100
		// and selection 25, start becomes 30 and end 55, capped at the list size.
		if(gallery.getCount()<imagesPathList.size() && currSelection==gallery.getCount()-5){
			start = gallery.getCount();
			end = gallery.getCount() + currSelection;
			if(end>=imagesPathList.size())
				end = imagesPathList.size();
			isLoadMore= true;
			imgLoader = new ImageLoader();
			imgLoader.execute();
		}

		// Only one full-size load starts at a time; position from the callback indexes the list
		// directly.
		if(imagesPathList != null && imagesPathList.size()>0 && !isLoading){
			isLoading = true;
			progressBar.setVisibility(View.VISIBLE);
			mSwitcher.setVisibility(View.GONE);
			// The progress bar and the hidden image view are both handed to the loader along with
			// the path.
			mImageLoader.load(imagesPathList.get(position).get("imagePath"), mSwitcher, progressBar,2);
		}
	}



	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}



	public class ImageAdapter extends BaseAdapter {



		@Override
		public int getCount() {
			return imagesPathList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i;
			if(convertView==null){
				i = new ImageView(GalleryActivity.this);
				try{
					// Decoded at about width by width pixels; if decoding throws, the empty
					// ImageView is still returned.
					Bitmap imgThumb = decodeSampledBitmapFromPath(imagesPathList.get(position).get("imagePath"), width, width);
					i.setImageBitmap(imgThumb);
					i.setAdjustViewBounds(true);
					i.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					i.setTag(position);

				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
			else{
				i = (ImageView)convertView;
			}

			return i;
		}

	}

	class ImageLoader extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			try{
				// Runs off the UI thread, only when both start and end are below the list size;
				// any exception ends the loop and is logged.
				if(imagesPathList != null && imagesPathList.size()>0 && start<imagesPathList.size() && end<imagesPathList.size()){
					for(int i=start;i<end;i++){
						FileInputStream fis = new FileInputStream(imagesPathList.get(i).get("imagePath"));
						Bitmap bmp = BitmapFactory.decodeStream(fis);
						Bitmap resizeBmp = ThumbnailUtils.extractThumbnail(bmp, 64, 64);
					}
				}
			}
			catch(Exception ex){
				ex.printStackTrace();
			}  
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}
	}

	public static Bitmap decodeSampledBitmapFromPath(String pathName, int reqWidth, int reqHeight){

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions into options and allocates no pixels; the
		// second pass decodes using the computed sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathName, options);
	}
	public static int calculateInSampleSize(
			BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Scales by the shorter side: 4000x3000 with a 300x300 request gives round(3000/300) = 10,
		// 800x600 gives 2, and anything within the request keeps 1; BitmapFactory treats a result
		// of 0 like 1.
		if (height > reqHeight || width > reqWidth) {
			if (width > height) {
				inSampleSize = Math.round((float)height / (float)reqHeight);
			} else {
				inSampleSize = Math.round((float)width / (float)reqWidth);
			}
		}
		return inSampleSize;
	}
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Paired with the unregister in onPause, so readings arrive only while the screen is
			// in the foreground.
			manager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_UI);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try{
			manager.unregisterListener(this);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

}
