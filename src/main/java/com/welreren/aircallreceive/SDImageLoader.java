package com.welreren.aircallreceive;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Decodes an image file off the main thread and shows it in place of the progress bar.
 */
public class SDImageLoader {

	/**
	 * Loads the file at path into imageView, scaled down by sampleSize (BitmapFactory's
	 * inSampleSize), then clears GalleryActivity.isLoading.
	 */
	public void load(final String path, final ImageView imageView,
			final ProgressBar progressBar, final int sampleSize) {
		// onPostExecute runs on the main thread, so the views are only touched there.
		new AsyncTask<Object, Object, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Object... params) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Example: 2 on an 80-pixel-wide image gives a 40-pixel bitmap; 1 or less keeps
				// full size.
				options.inSampleSize = sampleSize;
				// Null when the file cannot be decoded, which then empties the image view.
				return BitmapFactory.decodeFile(path, options);
			}

			@Override
			protected void onPostExecute(Bitmap bmp) {
				imageView.setImageBitmap(bmp);
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				// Cleared only after the image is shown.
				GalleryActivity.isLoading = false;
			}
		}.execute();
	}
}
