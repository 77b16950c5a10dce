/*
 * Robolectric tests of GalleryActivity, opened from the home screen's tile with PNG images put
 * into the phone's MediaStore. Native graphics mode makes the PNGs really encode and decode, so
 * the shown bitmap's width can be checked. Full-size images are decoded on an AsyncTask by
 * SDImageLoader, so each check polls the main looper until the selected position,
 * GalleryActivity.isLoading and the shown drawable all agree. Tests page with proximity covers and
 * check the help link and the empty case.
 */
package com.welreren.aircallreceive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void phoneWithSensor() {
		// isLoading is static, so a load left from an earlier test could stall the wait.
		GalleryActivity.isLoading = false;
		// The sensor must exist before the gallery registers for it.
		Proximity.install();
	}

	/** Puts images of the given widths into the phone's MediaStore. */
	private void addImages(int... widths) throws Exception {
		ContentResolver resolver = app.getContentResolver();
		for (int width : widths) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DISPLAY_NAME, "image" + width + ".png");
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try (OutputStream out = resolver.openOutputStream(uri)) {
				// Each image is width by 40 pixels, written through the resolver into the inserted
				// entry.
				Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/** Opens the gallery as the home screen's tile does. */
	private GalleryActivity open() {
		HomeScreenActivity home = Robolectric.setupActivity(HomeScreenActivity.class);
		home.findViewById(R.id.imgAirGallery).performClick();
		// The gallery is built from the intent the home screen started; visible() attaches its
		// views so they can lay out and show images.
		return Robolectric.buildActivity(GalleryActivity.class, shadowOf(home).getNextStartedActivity())
				.setup().visible().get();
	}

	private void await(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 seconds, give the
		// background decode time to post its result.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Fails the test if the condition never held in time.
		assertTrue(done.getAsBoolean());
	}

	/** Waits until the full-size image of the given position is shown. */
	private void awaitShown(GalleryActivity gallery, int position) throws InterruptedException {
		// isLoading turns false in SDImageLoader's onPostExecute, right after the bitmap is set.
		await(() -> gallery.gallery.getSelectedItemPosition() == position && !GalleryActivity.isLoading
				&& gallery.mSwitcher.getDrawable() != null);
	}

	private int shownWidth(GalleryActivity gallery) {
		return ((BitmapDrawable) gallery.mSwitcher.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void showsTheSelectedImageFullSize() throws Exception {
		addImages(80, 120);
		GalleryActivity gallery = open();
		awaitShown(gallery, 0);
		assertEquals(gallery.imagesPathList.size(), gallery.gallery.getCount());
		// Position 0 holds the 80-pixel image; it shows 40 wide, half its width, as an
		// inSampleSize of 2 gives.
		assertEquals(80 / 2, shownWidth(gallery));
		assertEquals(View.VISIBLE, gallery.mSwitcher.getVisibility());
		assertEquals(View.GONE, gallery.progressBar.getVisibility());
	}

	@Test
	public void coversPageThroughTheImagesAndWrap() throws Exception {
		addImages(80, 120, 160);
		GalleryActivity gallery = open();
		awaitShown(gallery, 0);
		Proximity.uncover();
		// A far reading with no cover before it does not page.
		assertEquals(0, gallery.gallery.getSelectedItemPosition());
		int last = gallery.imagesPathList.size() - 1;
		// A 500 ms cover goes back one, so from the first image it wraps to the last.
		Proximity.cover(500);
		awaitShown(gallery, last);
		// A short cover goes forward: from the last image it wraps to 0, then moves to 1, the
		// 120-pixel image shown 60 wide.
		Proximity.cover(0);
		awaitShown(gallery, 0);
		Proximity.cover(0);
		awaitShown(gallery, 1);
		assertEquals(120 / 2, shownWidth(gallery));
	}

	@Test
	public void helpImageOpensHelp() throws Exception {
		addImages(80);
		GalleryActivity gallery = open();
		gallery.findViewById(R.id.imgHelp).performClick();
		Intent help = shadowOf(gallery).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
	}

	@Test
	public void noImagesSaysSoAndCloses() throws Exception {
		GalleryActivity gallery = open();
		await(gallery::isFinishing);
		// With no images the gallery shows this toast and finishes.
		assertEquals("No images on your phone.", ShadowToast.getTextOfLatestToast());
	}
}
