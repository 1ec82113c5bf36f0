/*
 * Drives the camera screen ZoobleCameraPreviewluminosity through the app: drawing the overlay,
 * dragging and pinching the Anime overlay, turning it by accelerometer tilt, shakes, the sound
 * setting, home and back, and capture through to LuminosityScreen and the saved picture.
 * openCamera prepares the phone and opens the camera through the grid. Tests then inject touch and
 * sensor events through the helpers below. Results are read from static fields such as
 * Anime.getInstance(), str_flag_sensor, rotation_angle, rect and FunnyCamera_SplashScreen's
 * fields, so each test reopens the camera with openCamera before checking them.
 */
package com.pelderix.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ht.camera.FunnyCamera_SplashScreen;
import com.ht.camera.GridviewinflaterActivity;
import com.ht.camera.GridviewinflaterActivityTest;
import com.ht.camera.LuminosityScreen;
import com.ht.camera.R;
import com.ht.camera.Screens;
import com.ht.camera.host.MediaStoreStandIn;
import com.ht.camera.host.ShadowCameraDevice;
import com.pelderix.anim.Anime;
import com.pelderix.snowflake.SnowFallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ZoobleCameraPreviewluminosityTest {

	/**
	 * The colour of the scene the camera sees; pictures are compared with it through assertClose
	 * because the scene is sent as JPEG.
	 */
	public static final int SCENE = Color.rgb(40, 120, 200);
	/**
	 * The colour expected at the elephant overlay's centre, both on screen and in the edit
	 * screen's overlay image.
	 */
	public static final int ELEPHANT = Color.rgb(128, 128, 140);
	/**
	 * Replaced on every openCamera call; captures check that their URI is held here.
	 */
	public static MediaStoreStandIn mediaStore;

	@Test
	public void theOverlayIsDrawnWithTheAnimalsSize() throws Exception {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		Bitmap screen = Screens.drawFrame(camera);
		Screens.assertStreamClosed(((FrameLayout) camera.findViewById(R.id.frameLayoutForImageView)).getChildAt(0));
		Anime anime = Anime.getInstance();
		// The overlay is drawn 160/320 of the screen width wide, half of _sWidth; a 480 px screen
		// would give 240.
		assertEquals(ZoobleCameraPreviewluminosity._sWidth * 160 / 320, anime.getWidth());
		assertEquals(ELEPHANT, screen.getPixel(anime.getX() + anime.getWidth() / 2, anime.getY() + anime.getHeigth() / 2));
		// Two px left of the overlay the screen is black, so the animal is drawn only inside its
		// box.
		assertEquals(Color.BLACK, screen.getPixel(anime.getX() - 2, anime.getY() + anime.getHeigth() / 2));
	}

	@Test
	public void aDragMovesTheOverlayOnlyWhenItStartsInsideIt() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		Anime anime = Anime.getInstance();
		int x = anime.getX(), y = anime.getY();
		// The press starts inside the box; the move adds (30,20) to it, and the overlay shifts by
		// the same amount.
		touch(camera, MotionEvent.ACTION_DOWN, x + 10, y + 10);
		touch(camera, MotionEvent.ACTION_MOVE, x + 40, y + 30);
		touch(camera, MotionEvent.ACTION_UP, x + 40, y + 30);
		assertEquals(x + 30, anime.getX());
		assertEquals(y + 20, anime.getY());

		// (x, y) is the box's corner, which inBounds excludes, so the drag that follows leaves the
		// overlay where it is.
		touch(camera, MotionEvent.ACTION_DOWN, x, y);
		touch(camera, MotionEvent.ACTION_MOVE, 5, 5);
		assertEquals(x + 30, anime.getX());
	}

	@Test
	public void aPinchResizesTheOverlayAroundItsCentreWithinItsLimits() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		Anime anime = Anime.getInstance();
		int width = anime.getWidth(), centre = anime.getX() + width / 2;
		// Finger distance goes from 100 to 150, a factor of 1.5, and the centre is kept.
		pinch(camera, 100, 150);
		assertEquals(width * 3 / 2, anime.getWidth());
		assertEquals(centre, anime.getX() + anime.getWidth() / 2);

		// shrinking both sides under 100 px, or growing past the screen height + 1000, is refused
		pinch(camera, 100, 30);
		assertEquals(width * 3 / 2, anime.getWidth());
		pinch(camera, 100, 1000);
		assertEquals(width * 3 / 2, anime.getWidth());
	}

	@Test
	public void tiltingThePhoneTurnsTheOverlayOncePerDirection() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		int portraitWidth = Anime.getInstance().getWidth();
		// Each tilt sets the direction and angle read back in tilt. A left turn gives 90 degrees
		// and changes the overlay's width; returning to top restores the portrait width.
		tilt(8.5f, -1, 3, "left", 90);
		assertTrue(Anime.getInstance().getWidth() != portraitWidth);
		tilt(-8.5f, 0, 3, "right", 270);
		tilt(0, -9, 2, "bottom", 180);
		tilt(0, 9.5f, 2, "top", 0);
		assertEquals(portraitWidth, Anime.getInstance().getWidth());

		// the same direction again changes nothing
		FunnyCamera_SplashScreen.threadSpeed = 99;
		tilt(0, 9.5f, 2, "top", 0);
		assertEquals(99, FunnyCamera_SplashScreen.threadSpeed);
		// a reading between the directions changes nothing either
		tilt(5, 5, 5, "top", 0);
	}

	@Test
	public void pausesLeaveTheScreenOpenAndTheTiltStillTurnsTheOverlay() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		for (int pause = 0; pause < 2; pause++) {
			// Two pause and resume cycles; the tilt handled afterwards shows the sensor still
			// reaches the screen.
			ShadowInstrumentation.getInstrumentation().callActivityOnPause(camera);
			ShadowInstrumentation.getInstrumentation().callActivityOnResume(camera);
		}
		assertFalse(camera.isFinishing());
		tilt(8.5f, -1, 3, "left", 90);
	}

	@Test
	public void inLandscapeEveryAngleIsShiftedBack270() {
		// Landscape qualifier: each angle is 270 lower than in portrait, so left 90 becomes -180
		// and right 270 becomes 0.
		RuntimeEnvironment.setQualifiers("+land");
		openCamera("elephant");
		assertEquals("landscape", GridviewinflaterActivity.str_screen_mode);
		tilt(8.5f, -1, 3, "left", -180);
		tilt(-8.5f, 0, 3, "right", 0);
	}

	@Test
	public void theSoundToggleDecidesWhetherThePictureGetsAShutterCallback() throws Exception {
		ZoobleCameraPreviewluminosity withSound = openCamera("elephant");
		capture(withSound);
		assertNotNull(withSound.shutter_onoff);

		ZoobleCameraPreviewluminosity silent = openCamera("elephant");
		// Turns the sound off in the settings dialog and confirms it with btn_ok before capturing,
		// so the capture gets no shutter callback.
		silent.findViewById(R.id.btn_settingsicon).performClick();
		View settings = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((ToggleButton) settings.findViewById(R.id.tb_sound)).setChecked(false);
		settings.findViewById(R.id.btn_ok).performClick();
		capture(silent);
		assertNull(silent.shutter_onoff);
	}

	@Test
	public void homeAndBackReturnToTheGrid() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		camera.findViewById(R.id.btn_homev).performClick();
		assertNextScreen(camera, GridviewinflaterActivity.class);

		camera = openCamera("elephant");
		// onKeyDown is called directly with a back key press.
		camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNextScreen(camera, GridviewinflaterActivity.class);
	}

	@Test
	public void aPictureGoesIntoTheMediaStoreAndOpensTheEditScreenWithTheOverlay() throws Exception {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		Anime anime = Anime.getInstance();
		LuminosityScreen edit = (LuminosityScreen) capture(camera).get();

		Uri photo = Uri.parse(FunnyCamera_SplashScreen.galleryuri_var);
		assertTrue(photo.toString().startsWith("content://media/external/images/media/"));
		assertTrue(mediaStore.holds(photo));
		// the portrait phone turns the 640x480 picture upright
		assertEquals(anime.getImageRectagle(ZoobleCameraPreviewluminosity._sWidth, ZoobleCameraPreviewluminosity._sHeight,
				480, 640), ZoobleCameraPreviewluminosity.rect);

		Bitmap shown = bitmapOf(edit, R.id.img_camimage);
		assertEquals(480, shown.getWidth());
		assertClose(SCENE, shown.getPixel(5, 5));
		Rect rect = ZoobleCameraPreviewluminosity.rect;
		// The overlay image is checked at rect's centre, the place where the elephant was put on
		// the picture.
		assertEquals(ELEPHANT, bitmapOf(edit, R.id.img_gallery).getPixel(rect.centerX(), rect.centerY()));
	}

	@Test
	public void withoutStorageTheCameraReturnsToTheGridWithTheStorageToast() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		// Storage is removed only after the camera has opened, so only the button press sees it
		// missing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		camera.findViewById(R.id.cameraButton).performClick();
		assertNextScreen(camera, GridviewinflaterActivity.class);
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(camera.getString(R.string.storage_error), toast.getText().toString());
	}

	@Test
	public void withTheDeerAShakeTurnsTheSnowfallOnAndTheNextOneOff() {
		ZoobleCameraPreviewluminosity camera = openCamera("deer");
		FrameLayout snow = (FrameLayout) camera.findViewById(R.id.rl_snowflake);
		// With the deer, the first shake puts a SnowFallView into rl_snowflake; the second hides
		// the layout and removes its child.
		shake();
		assertEquals(View.VISIBLE, snow.getVisibility());
		assertTrue(snow.getChildAt(0) instanceof SnowFallView);
		shake();
		assertEquals(View.GONE, snow.getVisibility());
		assertEquals(0, snow.getChildCount());
	}

	@Test
	public void withTheElephantAShakeVibrates() {
		ZoobleCameraPreviewluminosity camera = openCamera("elephant");
		shake();
		// With the elephant, a shake vibrates for 800 ms and no snow is shown.
		assertEquals(800, shadowOf((Vibrator) camera.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals(View.GONE, camera.findViewById(R.id.rl_snowflake).getVisibility());
	}

	@Test
	public void aPictureTakenWhileItSnowsCarriesTheSnowIntoTheSavedPicture() throws Exception {
		ZoobleCameraPreviewluminosity camera = openCamera("deer");
		shake();
		Screens.drawFrame(camera);
		LuminosityScreen edit = (LuminosityScreen) capture(camera).get();
		Button save = (Button) edit.findViewById(R.id.btn_save_middle);
		save.performClick();
		// The save ends when its button is disabled; the file named by currentimagefromgallery is
		// decoded after that.
		Screens.waitFor(() -> !save.isEnabled());
		Bitmap saved = BitmapFactory.decodeFile(FunnyCamera_SplashScreen.currentimagefromgallery);
		int white = 0;
		for (int x = 0; x < saved.getWidth(); x++) {
			for (int y = 0; y < saved.getHeight(); y++) {
				white += saved.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		assertTrue(white > 0);
	}

	/** A phone with storage, media store and accelerometer, its camera facing a blue scene; taps the animal. */
	public static ZoobleCameraPreviewluminosity openCamera(String animal) {
		// This static flag outlives each test, so it is reset to keep snow from an earlier test
		// off.
		FunnyCamera_SplashScreen.flag_snowflakes = 0;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		SensorManager sensors = sensors();
		// The sensor is added only when missing, so repeated opens do not register a second
		// accelerometer.
		if (sensors.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		Bitmap scene = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		new Canvas(scene).drawColor(SCENE);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
		// ShadowCameraDevice returns these JPEG bytes as the captured picture.
		ShadowCameraDevice.setScene(jpeg.toByteArray());
		ZoobleCameraPreviewluminosity camera = GridviewinflaterActivityTest.tapAnimal(animal);
		Preview preview = (Preview) ((FrameLayout) camera.findViewById(R.id.preview)).getChildAt(0);
		// surfaceCreated is called on each registered callback with the preview's holder, so the
		// preview starts as it would on a device.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		Screens.drawFrame(camera);
		return camera;
	}

	/** Presses the camera button and opens the screen that the capture starts. */
	public static ActivityController<? extends Activity> capture(ZoobleCameraPreviewluminosity camera) throws Exception {
		camera.findViewById(R.id.cameraButton).performClick();
		return openNextScreen(camera);
	}

	/** Lets the screen's work run until it starts another screen, and opens that one. */
	public static ActivityController<? extends Activity> openNextScreen(Activity from) throws Exception {
		Screens.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// The intent is passed to the next activity, so it gets the extras the capture put in.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup();
	}

	public static void assertNextScreen(Activity from, Class<? extends Activity> expected) {
		assertEquals(expected.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
		assertTrue(from.isFinishing());
	}

	public static Bitmap bitmapOf(Activity activity, int imageViewId) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(imageViewId)).getDrawable()).getBitmap();
	}

	/** Equal colours but for the JPEG's small drift. */
	public static void assertClose(int expected, int actual) {
		// Each channel must be within 7 of the expected value; the hex of the actual colour is the
		// failure message.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 8
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 8
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 8);
	}

	private static SensorManager sensors() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private static void sense(float x, float y, float z) {
		SensorManager sensors = sensors();
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The event carries accuracy 3, timestamp 0 and the three axis values, and goes to every
		// registered listener.
		shadowOf(sensors).sendSensorEventToListeners(new SensorEvent(accelerometer, 3, 0, new float[] { x, y, z }));
	}

	private static void tilt(float x, float y, float z, String direction, int angle) {
		sense(x, y, z);
		assertEquals(direction, ZoobleCameraPreviewluminosity.str_flag_sensor);
		assertEquals(angle, ZoobleCameraPreviewluminosity.rotation_angle);
	}

	/** A jolt of about 3 g, then the phone held still for longer than the shaker's gap. */
	private static void shake() {
		// sqrt(30² + 9.8²) is about 31.6 m/s²; 600 ms of looper time pass before a steady 1 g
		// reading.
		sense(30, 9.8f, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		sense(0, 9.8f, 0);
	}

	private static void touch(Activity activity, int action, float x, float y) {
		activity.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Two fingers down `from` px apart around the overlay's centre, then moved `to` px apart. */
	private static void pinch(Activity activity, float from, float to) {
		Anime anime = Anime.getInstance();
		float cx = anime.getX() + anime.getWidth() / 2f, cy = anime.getY() + anime.getHeigth() / 2f;
		// Pointer index 1 in the action marks the second finger going down; its release below uses
		// the same index.
		activity.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
		activity.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, cx, cy, to));
		activity.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
	}

	private static MotionEvent twoFingers(int action, float cx, float cy, float apart) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			// The fingers sit at cx ± apart/2 on one line, so their distance is exactly apart.
			coords[i].x = cx + (i == 0 ? -apart / 2 : apart / 2);
			coords[i].y = cy;
		}
		return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
