/*
 * Tests the edit screen reached after an elephant photo: the brightness slider, saving alone, then
 * sharing or opening the gallery, a storage failure, leaving the screen, and the rating prompt
 * counted in the "rateapp" preference. editScreen writes the counter before the capture, so each
 * test starts from a known count. Work that finishes off the main thread is awaited with
 * Screens.waitFor before results are read.
 */
package com.ht.camera;

import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.assertClose;
import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.assertNextScreen;
import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.bitmapOf;
import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.capture;
import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.openCamera;
import static com.pelderix.preview.ZoobleCameraPreviewluminosityTest.openNextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelderix.preview.ZoobleCameraPreviewluminosity;
import com.pelderix.preview.ZoobleCameraPreviewluminosityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LuminosityScreenTest {

	/** The elephant's colour 50 brighter. */
	static final int BRIGHTER_ELEPHANT = Color.rgb(178, 178, 190);

	@Test
	public void theSliderAt150MakesTheOverlaysVisiblePixels50Brighter() throws Exception {
		// At counter "5" the prompt has already been passed, so actions run directly and the
		// counter stays at 5.
		LuminosityScreen edit = editScreen("5");
		Bitmap before = bitmapOf(edit, R.id.img_gallery);
		slide(edit, 150);
		// The check compares references, so the wait lasts until the view holds a new bitmap
		// object.
		Screens.waitFor(() -> bitmapOf(edit, R.id.img_gallery) != before);
		Rect rect = ZoobleCameraPreviewluminosity.rect;
		Bitmap after = bitmapOf(edit, R.id.img_gallery);
		assertEquals(BRIGHTER_ELEPHANT, after.getPixel(rect.centerX(), rect.centerY()));
		// The corner lies outside the elephant and stays fully transparent, because clear pixels
		// are not brightened.
		assertEquals(Color.TRANSPARENT, after.getPixel(1, 1));
	}

	@Test
	public void doBrightnessShiftsEachColourClampedAndKeepsAlphaAndClearPixels() {
		// doBrightness needs no views, so the activity is only created and never set up.
		LuminosityScreen edit = Robolectric.buildActivity(LuminosityScreen.class).get();
		Bitmap src = Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888);
		src.setPixel(0, 0, Color.argb(255, 200, 30, 100));
		src.setPixel(1, 0, Color.TRANSPARENT);
		src.setPixel(2, 0, Color.argb(128, 100, 100, 100));
		Bitmap up = edit.doBrightness(src, 80);
		// 200 + 80 is clamped to 255, 30 + 80 gives 110 and 100 + 80 gives 180. At -50 the
		// channels become 150, 0 (clamped from -20) and 50.
		assertEquals(Color.argb(255, 255, 110, 180), up.getPixel(0, 0));
		assertEquals(Color.TRANSPARENT, up.getPixel(1, 0));
		assertEquals(128, Color.alpha(up.getPixel(2, 0)));
		assertEquals(Color.argb(255, 150, 0, 50), edit.doBrightness(src, -50).getPixel(0, 0));
	}

	@Test
	public void saveAndShareWritesTheMergedPictureThenOpensTheShareScreenOnIt() throws Exception {
		LuminosityScreen edit = editScreen("5");
		slide(edit, 150);
		edit.findViewById(R.id.btn_save_a).performClick();
		Sharefbtwtgmail share = (Sharefbtwtgmail) openNextScreen(edit).get();
		Bitmap saved = savedPicture();
		Rect rect = ZoobleCameraPreviewluminosity.rect;
		assertEquals(480, saved.getWidth());
		assertEquals(BRIGHTER_ELEPHANT, saved.getPixel(rect.centerX(), rect.centerY()));
		// A pixel 3 px above and left of the overlay holds the scene colour, so the overlay was
		// merged onto the photo, not saved alone.
		assertClose(ZoobleCameraPreviewluminosityTest.SCENE, saved.getPixel(rect.left - 3, rect.top - 3));
		assertEquals(View.VISIBLE, share.findViewById(R.id.imageViewForPhoto).getVisibility());
		// The saved path was handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(FunnyCamera_SplashScreen.currentimagefromgallery));
	}

	@Test
	public void aPictureThatCannotBeWrittenIsReportedInsteadOfShared() throws Exception {
		LuminosityScreen edit = editScreen("5");
		File notAFolder = new File(Environment.getExternalStorageDirectory(), "file");
		// A plain file where the folder should be makes the write fail. The screen then returns to
		// the grid with the storage_error toast instead of opening the share screen.
		assertTrue(notAFolder.createNewFile());
		GridviewinflaterActivity.newfolderpath = notAFolder + "/" + edit.getString(R.string.app_name) + "/";
		edit.findViewById(R.id.btn_save_a).performClick();
		// peek leaves the intent in place, so assertNextScreen can still consume it.
		Screens.waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
		assertNextScreen(edit, GridviewinflaterActivity.class);
		assertEquals(edit.getString(R.string.storage_error), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
	}

	@Test
	public void saveStaysOnTheScreenWithTheSavedToastAndDisablesItself() throws Exception {
		LuminosityScreen edit = editScreen("5");
		View save = edit.findViewById(R.id.btn_save_middle);
		save.performClick();
		// The button becoming disabled marks the end of the save.
		Screens.waitFor(() -> !save.isEnabled());
		assertFalse(save.isEnabled());
		assertNull(shadowOf(edit).getNextStartedActivity());
		assertEquals(edit.getString(R.string.save), ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText());
		assertEquals(480, savedPicture().getWidth());
		// Only the middle save button disables itself. The other actions stay clickable.
		for (int button : new int[] { R.id.btn_save_a, R.id.btn_retake_a, R.id.btn_gallery, R.id.btn_home }) {
			assertTrue(edit.findViewById(button).isClickable());
		}
	}

	@Test
	public void gallerySavesThenOpensTheGalleryOnTheNewPicture() throws Exception {
		LuminosityScreen edit = editScreen("5");
		edit.findViewById(R.id.btn_gallery).performClick();
		assertTrue(openNextScreen(edit).get() instanceof GalleryScreen);
		// The folder must hold exactly one file, and the gallery opens on that file.
		String[] saved = new File(GridviewinflaterActivity.newfolderpath).list();
		assertEquals(1, saved.length);
		assertEquals(GridviewinflaterActivity.newfolderpath + saved[0], FunnyCamera_SplashScreen.currentimagefromgallery);
		assertEquals(480, savedPicture().getWidth());
	}

	@Test
	public void retakeHomeAndBackLeaveTheScreenAndLeavingDropsThePhotoFromTheMediaStore() throws Exception {
		// The controller is kept so the edit screen can be paused later. Pausing it removes the
		// captured photo, found through galleryuri_var, from the test media store.
		ActivityController<? extends Activity> controller = capture(openCamera("elephant"));
		LuminosityScreen edit = (LuminosityScreen) controller.get();
		edit.findViewById(R.id.btn_retake_a).performClick();
		assertNextScreen(edit, ZoobleCameraPreviewluminosity.class);
		Uri photo = Uri.parse(FunnyCamera_SplashScreen.galleryuri_var);
		controller.pause();
		assertFalse(ZoobleCameraPreviewluminosityTest.mediaStore.holds(photo));

		edit = editScreen("5");
		edit.findViewById(R.id.btn_home).performClick();
		assertNextScreen(edit, GridviewinflaterActivity.class);
		edit = editScreen("5");
		// The back key leads to the grid, just like home.
		edit.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNextScreen(edit, GridviewinflaterActivity.class);
	}

	@Test
	public void theFifthActionAsksForARatingInsteadOfRunningAndYesOpensTheStorePage() throws Exception {
		LuminosityScreen edit = editScreen("3");
		View save = edit.findViewById(R.id.btn_save_middle);
		save.performClick();
		Screens.waitFor(() -> !save.isEnabled());
		// From "3", a save raises the counter to "4" without any prompt.
		assertEquals("4", rateCount());

		edit.findViewById(R.id.btn_save_a).performClick();
		// With the counter at "4", the next action shows the prompt in its place and starts
		// nothing.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		assertNull(shadowOf(edit).getNextStartedActivity());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(edit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.ht.camera", store.getDataString());
		// Yes opens the store page and raises the counter to "5".
		assertEquals("5", rateCount());

		edit.findViewById(R.id.btn_save_a).performClick();
		// At "5" the action runs and the counter stays put.
		assertNextScreen(edit, Sharefbtwtgmail.class);
		assertEquals("5", rateCount());
	}

	@Test
	public void noOnTheRatingPromptOnlyCounts() throws Exception {
		LuminosityScreen edit = editScreen("4");
		// From "4", the gallery action also shows the prompt. No closes it, starts nothing and
		// still moves the counter to "5".
		edit.findViewById(R.id.btn_gallery).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(edit).getNextStartedActivity());
		assertEquals("5", rateCount());
	}

	/** The edit screen after an elephant photo, with the rate counter at the given value. */
	static LuminosityScreen editScreen(String rateCount) throws Exception {
		// commit writes synchronously, so the screen reads the new value.
		prefs().edit().putString("rateapp", rateCount).commit();
		return (LuminosityScreen) capture(openCamera("elephant")).get();
	}

	static Bitmap savedPicture() {
		File saved = new File(FunnyCamera_SplashScreen.currentimagefromgallery);
		assertEquals(GridviewinflaterActivity.newfolderpath, saved.getParent() + "/");
		// The file must sit directly in newfolderpath, with a name of digits followed by
		// "bitmap.png", such as "42bitmap.png".
		assertTrue(saved.getName(), saved.getName().matches("\\d+bitmap\\.png"));
		return BitmapFactory.decodeFile(saved.getPath());
	}

	private static void slide(LuminosityScreen edit, int progress) {
		SeekBar seekbar = (SeekBar) edit.findViewById(R.id.seekbar);
		seekbar.setProgress(progress);
		// setProgress alone does not call onStopTrackingTouch, so the stop callback is invoked
		// directly, as lifting a finger would.
		shadowOf(seekbar).getOnSeekBarChangeListener().onStopTrackingTouch(seekbar);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFS2", 0);
	}

	private static String rateCount() {
		return prefs().getString("rateapp", "");
	}
}
