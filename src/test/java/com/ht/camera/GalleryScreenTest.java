/*
 * Drives GalleryScreen over files named "<n>bitmap.png" in the app's external folder. The shown
 * picture is read from FunnyCamera_SplashScreen.currentimagefromgallery, so assertions compare
 * paths, not pixels. The tests cover numeric newest-first order, the frame chosen by the picture's
 * shape, wrapping arrows and swipes, opening a viewer, delete with confirmation, share, both back
 * buttons, and an empty or missing folder. putPictures and folder also prepare the gallery for
 * other test classes.
 */
package com.ht.camera;

import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.assertNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GalleryScreenTest {

	@Test
	public void showsTheNewestPictureFirstInTheFrameOfItsShapeAndTheArrowsWrap() throws Exception {
		// 11 is odd, so its picture is 40x30. That picks the landscape frame rl_l_iv and hides the
		// portrait one.
		putPictures(9, 10, 11);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		assertShown("11", gallery);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_l_iv).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.rl_p_iv).getVisibility());
		// The hint is a toast with a custom view, whose text sits in R.id.text.
		TextView hint = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(gallery.getString(R.string.image_full_screen), hint.getText().toString());

		// numeric order: 9 comes before 10
		gallery.findViewById(R.id.iv_right).performClick();
		// The right arrow from the last picture wraps to the first, and the left arrow from the
		// first wraps back to the last.
		assertShown("9", gallery);
		gallery.findViewById(R.id.iv_left).performClick();
		assertShown("11", gallery);
		gallery.findViewById(R.id.iv_left).performClick();
		// 10 is even, so its picture is 30x40 and the two frames swap.
		assertShown("10", gallery);
		assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_p_iv).getVisibility());
		assertEquals(View.GONE, gallery.findViewById(R.id.rl_l_iv).getVisibility());
	}

	@Test
	public void aSwipeStepsOncePerGesture() throws Exception {
		putPictures(1, 2, 3);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		// A left-to-right swipe from 3 wraps forward to 1, and the next one goes to 2. Each
		// gesture carries four move events, so stepping once per move would land elsewhere.
		swipe(gallery, 100, 250);
		assertShown("1", gallery);
		swipe(gallery, 100, 250);
		assertShown("2", gallery);
		swipe(gallery, 250, 100);
		assertShown("1", gallery);
	}

	@Test
	public void aTapOpensThePictureInAViewer() throws Exception {
		putPictures(1);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		gallery.findViewById(R.id.img_gallery).performClick();
		Intent viewer = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals("file://" + GridviewinflaterActivity.newfolderpath + "1bitmap.png", viewer.getDataString());
		assertEquals("image/*", viewer.getType());
	}

	@Test
	public void deleteAsksFirstThenRemovesThePictureAndMovesTheIndexAsItsDialogSays() throws Exception {
		putPictures(9, 10, 11, 12);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		answerDelete(gallery, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(new File(GridviewinflaterActivity.newfolderpath, "12bitmap.png").exists());

		// Deleting the last of 9, 10, 11, 12 removes 12bitmap.png and shows 11, the picture before
		// it.
		answerDelete(gallery, DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(GridviewinflaterActivity.newfolderpath, "12bitmap.png").exists());
		assertShown("11", gallery);
		// deleting the first picture moves the index up instead
		gallery.findViewById(R.id.iv_right).performClick();
		assertShown("9", gallery);
		// After 9 is deleted, the list is 10, 11 and 11 is shown.
		answerDelete(gallery, DialogInterface.BUTTON_POSITIVE);
		assertShown("11", gallery);
		// Pictures remain, so the screen stays open.
		assertFalse(gallery.isFinishing());
	}

	@Test
	public void deletingTheOnlyPictureClosesTheScreen() throws Exception {
		putPictures(1);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		answerDelete(gallery, DialogInterface.BUTTON_POSITIVE);
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void shareOpensTheShareScreenOnTheShownPicture() throws Exception {
		putPictures(1, 2);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		gallery.findViewById(R.id.btn_g_share).performClick();
		assertNextScreen(gallery, Sharefbtwtgmail.class);
		// The share screen gets the shown picture through this static field. Of 1 and 2, the
		// newest is 2.
		assertEquals(GridviewinflaterActivity.newfolderpath + "2bitmap.png", FunnyCamera_SplashScreen.currentimagefromgallery);
	}

	@Test
	public void bothBackButtonsCloseTheScreen() throws Exception {
		putPictures(1);
		GalleryScreen gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		gallery.findViewById(R.id.btn_back).performClick();
		assertTrue(gallery.isFinishing());
		// A new screen is built because the first one is already finishing.
		gallery = Robolectric.buildActivity(GalleryScreen.class).setup().get();
		gallery.findViewById(R.id.btn_g_back).performClick();
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void anEmptyOrMissingFolderClosesTheScreenAndAMissingOneIsMade() throws Exception {
		File folder = folder();
		assertFalse(folder.exists());
		// The order matters. The first build finds no folder, finishes and creates the folder, and
		// the second build finds that folder empty and finishes too.
		assertTrue(Robolectric.buildActivity(GalleryScreen.class).setup().get().isFinishing());
		assertTrue(folder.isDirectory());
		assertTrue(Robolectric.buildActivity(GalleryScreen.class).setup().get().isFinishing());
	}

	/** Saved pictures as the edit screen names them: landscape for odd numbers, portrait for even. */
	static void putPictures(int... numbers) throws IOException {
		folder().mkdirs();
		for (int number : numbers) {
			// Each picture gets its own colour. For number 2 this is 0xFF000000 | 0x2A2A2A, an
			// opaque dark grey.
			Bitmap picture = number % 2 == 1 ? Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
					: Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
			picture.eraseColor(0xFF000000 | number * 0x151515);
			try (FileOutputStream out = new FileOutputStream(new File(folder(), number + "bitmap.png"))) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	static File folder() {
		// Built the same way as GridviewinflaterActivity.newfolderpath (without the trailing
		// slash), so no screen needs to have run first.
		return new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}

	private static void assertShown(String number, GalleryScreen gallery) {
		assertEquals(GridviewinflaterActivity.newfolderpath + number + "bitmap.png", FunnyCamera_SplashScreen.currentimagefromgallery);
	}

	private static void answerDelete(GalleryScreen gallery, int button) {
		// rl_cls opens the delete confirmation. Idling after the button press lets its handler
		// run.
		gallery.findViewById(R.id.rl_cls).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** One finger across the screen, off the buttons and the picture. */
	private static void swipe(GalleryScreen gallery, float fromX, float toX) {
		// All events share one down time, so they form a single gesture: four moves 10 ms apart,
		// then the release at 50 ms. For 100 to 250, the moves land at 137.5, 175, 212.5 and 250.
		long down = SystemClock.uptimeMillis();
		gallery.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 440, 0));
		for (int step = 1; step <= 4; step++) {
			gallery.onTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
					fromX + (toX - fromX) * step / 4, 440, 0));
		}
		gallery.onTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, toX, 440, 0));
	}
}
