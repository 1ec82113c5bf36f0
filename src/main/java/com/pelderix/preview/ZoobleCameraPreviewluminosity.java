/*
 * Runs a camera screen that lays an animated hologram over a live camera preview, follows device
 * tilt through the accelerometer, and passes a captured photo on to LuminosityScreen. Tilt
 * readings pick one of four poses; each pose sets rotation_angle, the snow direction and the
 * thread speed in shared static fields, and the hologram is reset when the axis flips. The camera
 * button checks external storage, stops hologram drawing, releases the sensor and calls
 * takePicture. The JPEG callback decodes the bytes with downsampling and starts an AsyncTask that
 * rotates and saves the photo, computes rect and opens the next screen. A shake detector toggles
 * snowfall or vibrates, depending on the animal; it is closed in onStop and rebuilt in onRestart.
 */
package com.pelderix.preview;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelderix.anim.Anime;
import com.pelderix.customviews.Hologram;
import com.pelderix.snowflake.SnowFallView;
import com.pelderix.stripdata.StripConstants;
import com.pelderix.stripdata.StripData;
import com.ht.camera.FunnyCamera_SplashScreen;
import com.ht.camera.GridviewinflaterActivity;
import com.ht.camera.LuminosityScreen;
import com.ht.camera.R;
import com.ht.camera.SplashScreenAdmob;
import com.ht.camera.ToastCustomized;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements SensorEventListener for tilt-driven pose changes and Shaker.Callback so shake events
 * reach shakingStarted and shakingStopped.
 */
public class ZoobleCameraPreviewluminosity extends Activity implements
		SensorEventListener,Shaker.Callback {

	Preview preview;
	Button cameraButton;
	String facebookappid;
	String adUnitId;

	/**
	 * Screen size read in onCreate before initializations, because the Hologram constructor and
	 * change_angle use these values.
	 */
	public static int _sWidth;
	public static int _sHeight;

	SensorManager manager;
	/**
	 * Last pose chosen by onSensorChanged: top, left, right or bottom (start until
	 * oncreatestarthologram sets top). Each tilt branch acts only when its pose differs from this,
	 * so repeated readings in the same pose do nothing.
	 */
	public static String str_flag_sensor = "start";

	/**
	 * 0, 90, 180 or 270 from the tilt branches, minus 270 in landscape mode. For example, left in
	 * landscape gives 90 - 270 = -180, and right gives 270 - 270 = 0.
	 */
	public static int rotation_angle = 0;
	private Hologram _hologram;
	public static Anime anime;

	/**
	 * Frame count for the strip, overwritten from stripData._count in onCreate; it stays at its
	 * previous value if that lookup throws.
	 */
	public static int size = 160;
	public static int img_w;
	public static int img_h;
	public static String format = "";

	StripConstants stripConstant;
	StripData stripData;

	/**
	 * Set to 1 on a camera button press, after which onSensorChanged ignores every reading, so the
	 * pose stays fixed during capture.
	 */
	int flag_sensor = 0;
	
	public static Rect rect = null;

	int NONE = 0;
	int DRAG = 1;
	int ZOOM = 2;
	int mode = NONE;

	/**
	 * Finger spacing at the last pinch step; each move divides the new spacing by it to get an
	 * incremental scale factor.
	 */
	float oldDist = 1f;

	ProgressDialog prgsdialog;
	private static final int PROGRESS_DIALOG = 7;
	int snapno = 0;
	/**
	 * Set to 1 once allglobalvarnull has released the sensor, so onPause skips unregistering and
	 * onResume does not register again.
	 */
	int sensornullflag = 0;
	String strLoading;
	boolean memoryavailable = false;

	int seekbarcounter = 0;
	float f = 0.0f;
	float prg = 0.0f; // progress

	int flag_btnmute = 0;
	/**
	 * 90 for the top and bottom poses and 0 for left and right; it starts at 0 so
	 * oncreatestarthologram flips it to 90 once.
	 */
	int axis_angle = 0;
	int camimage_width = 0;
	int camimage_height = 0;

	private Shaker shaker = null;
	/**
	 * Chooses the shutter callback passed to takePicture from the sound toggle, so tb_sound must
	 * already be bound by dialog_burstcamera before this runs.
	 */
	private void toggle_button_onoff() {
		if (tb_sound.isChecked()){
			shutter_onoff =shutterCallback;
		}
		else {
			shutter_onoff = null;
		}
	}

	Button btn_homev;
	/**
	 * Builds the screen in order: preview surface, hologram overlay at screen size, button
	 * handlers, sensor registration, then the snowfall container.
	 */
	private void initializations() {
		sp = getSharedPreferences("PREFS", Context.MODE_PRIVATE);
		preview = new Preview(this);
		anime = Anime.getInstance();
		FrameLayout rl_preview = (FrameLayout) findViewById(R.id.preview);
		rl_preview.addView(preview);

		FrameLayout frameLayoutForImageView = (FrameLayout) findViewById(R.id.frameLayoutForImageView);
		_hologram = new Hologram(this, _sWidth, _sHeight);
		frameLayoutForImageView.addView(_hologram);
		cameraButton = (Button) findViewById(R.id.cameraButton);
		btn_homev = (Button) findViewById(R.id.btn_homev);
		cameraButton.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				/********camera pic click start****/
				memoryavailable = ismemoryPresent();
				cameramemorycheck();
				flag_sensor = 1;
				/****** camera pic click end******/
			}
		});

		btn_homev.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onbackpressedmethod();

			}
		});

		final Button btn_settingsicon = (Button) findViewById(R.id.btn_settingsicon);
		btn_settingsicon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_burstcamera();
			}
		});

		sensorinitialization();

		rl_snowflake = (FrameLayout) findViewById(R.id.rl_snowflake);
		// Shown and dismissed at once only so tb_sound is bound before any capture reads it; the
		// settings button shows the dialog the user actually sees.
		dialog_burstcamera();
		dialog_burst_first.dismiss();
	}

	ToggleButton tb_sound;
	Dialog dialog_burst_first;
	SharedPreferences sp;
	/**
	 * Each call builds a new dialog and rebinds tb_sound to that dialog's toggle, so tb_sound
	 * always refers to the newest one. The dialog cannot be cancelled and closes only through its
	 * OK button.
	 */
	public void dialog_burstcamera() {
		dialog_burst_first = new Dialog(this, android.R.style.Theme_Dialog);
		dialog_burst_first.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_burst_first.setContentView(R.layout.spinnerdialog);
		dialog_burst_first.setCancelable(false);
		dialog_burst_first.show();
		tb_sound = (ToggleButton) dialog_burst_first
				.findViewById(R.id.tb_sound);
		Button btn_ok = (Button) dialog_burst_first.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_burst_first.dismiss();
				Log.e("tb_sound", tb_sound.isChecked() + "");
			}
		});
	}

	/**
	 * Does nothing itself; only whether this or null is handed to takePicture differs.
	 */
	ShutterCallback shutterCallback = new ShutterCallback() {
		public void onShutter() {
		}
	};

	ShutterCallback shutter_onoff;
	/**
	 * Raw data is ignored; the photo comes only from jpegCallback.
	 */
	PictureCallback rawCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.rotatecamerapreview);
		FunnyCamera_SplashScreen.counter_hologram = 1;
		Display display = getWindowManager().getDefaultDisplay();
		_sWidth = display.getWidth();
		_sHeight = display.getHeight();
		facebookappid = SplashScreenAdmob.bannerId;
		strLoading = getString(R.string.loading);
		initializations();
		try {

			// Copies the strip size for the chosen animal into static fields, then drops the
			// lookup objects. If the lookup throws, size, img_w and img_h keep their earlier
			// static values (0 for the image sizes on a first run).
			stripConstant = new StripConstants();
			stripData = StripConstants
					.getStripData(FunnyCamera_SplashScreen.animalName);
			size = stripData._count;
			img_w = stripData._width_vertical;
			img_h = stripData._height_vertical;
			format = ".png";
			stripConstant = null;
			stripData = null;
		} catch (Exception e) {
		}
			// Must follow the strip lookup, since change_angle passes img_w and img_h to the
			// hologram.
			oncreatestarthologram();//enable this fun for the hologram 
			/************shaking start	 ***************/	
			shaker = new Shaker(this,1.88d, 500L, this);
			/************shaking stop	 ***************/
			oncreatesnowfalke();

		 Log.e("str_screen_mode", ""+GridviewinflaterActivity.str_screen_mode);
	}

	/**
	 * startMovie resets the hologram while axis_angle is still 0, and the block below then sets 90
	 * and resets it again, ending in the top-pose layout.
	 */
	private void oncreatestarthologram() {
		FunnyCamera_SplashScreen.threadSpeed = 20;
		startMovie();
		str_flag_sensor = "top";
		rotation_angle = 0;		
		if (axis_angle == 0) {
			axis_angle = 90;
			change_angle();
		}
	}

	/**
	 * Runs only when snowfall was left on in shared state; it starts falling downward and vibrates
	 * for 800 ms.
	 */
	private void oncreatesnowfalke() {
		if (FunnyCamera_SplashScreen.flag_snowflakes == 1) {
			FunnyCamera_SplashScreen.snow_direction = 1;
			snowFlake();
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(800);
		}
	}

	private void snowFlake() {
		snowFallView = new SnowFallView(this);
		rl_snowflake.setVisibility(View.VISIBLE);
		rl_snowflake.addView(snowFallView);
		snowFallView.setBackgroundColor(Color.TRANSPARENT);
	}
	/**
	 * Only the elephant and deer names react: elephant vibrates, deer toggles snowfall. Any other
	 * name does nothing.
	 */
	public void shakingStarted() {
		if (FunnyCamera_SplashScreen.animalName.equals("elephant"))
		{
			Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			v.vibrate(800);
		} else if (FunnyCamera_SplashScreen.animalName.equals("deer"))
		{
			// shaking toggles the snowfall on and off
			if (FunnyCamera_SplashScreen.flag_snowflakes == 0) {
				FunnyCamera_SplashScreen.flag_snowflakes = 1;
				snowFlake();
				
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(800);
			} else
			{
				FunnyCamera_SplashScreen.flag_snowflakes = 0;
				snowFallView.clearAnimation();
				rl_snowflake.removeAllViews();
				rl_snowflake.setVisibility(View.GONE);
			}
		}
	}
	public void shakingStopped() {
		Log.d("ShakerDemo", "Shaking stopped!");
	}

	FrameLayout rl_snowflake;
	SnowFallView snowFallView;
	public static String snowlayoutimage = "";

	/**
	 * Draws only the snowfall container into a screen-sized transparent bitmap. It writes that
	 * bitmap as a PNG to a fixed file on external storage and also inserts it into the media
	 * store, keeping the returned URI string in snowlayoutimage. Width and height are swapped
	 * whenever rotation_angle is non-zero, so in landscape mode only the right pose keeps the
	 * display's own size.
	 */
	private void imagecapture() {
		try {
			Bitmap captureScreen = null;
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			int iwidth;
			int iheight;
			if (rotation_angle != 0) {
				iwidth = display.getHeight();
				iheight = display.getWidth();
			} else {
				iwidth = display.getWidth();
				iheight = display.getHeight();
			}
			captureScreen =Bitmap .createBitmap(iwidth, iheight, Bitmap.Config.ARGB_8888) ;
			Canvas c = new Canvas(captureScreen);
			c.drawColor(Color.TRANSPARENT);
			rl_snowflake.draw(c);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + "android" + ".png"));

			// The crop rectangle equals the full bitmap, so this yields a same-size copy.
			captureScreen = Bitmap.createBitmap(captureScreen, 0, 0, iwidth,
					iheight);

			captureScreen.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
			snowlayoutimage = Images.Media.insertImage(getContentResolver(), captureScreen, "imagetitle", "ImageDescription");
			captureScreen.recycle();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(),
					":Error in image creating..." + e.toString());
		}
	}

	/**
	 * Stops hologram drawing and blocks the home button before branching. Without storage it goes
	 * back to the grid screen and shows an error toast instead of taking the picture.
	 */
	private void cameramemorycheck() {
		_hologram.stopondraw();
		btn_homev.setClickable(false);
		if (memoryavailable == true) {
			cameramethodclick();
		} else {
			onbackpressedmethod();
			new ToastCustomized(getApplicationContext(), getString(R.string.storage_error));
		}
	}

	/**
	 * Only MEDIA_MOUNTED counts as usable, so a read-only mount returns false.
	 */
	public boolean ismemoryPresent() {
		cameraButton.setEnabled(false);
		boolean mExternalStorageAvailable;
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			mExternalStorageAvailable = true;
		} else {
			// Something else is wrong. It may be one of many other states, but
			// all we need to know is we can neither read nor write
			mExternalStorageAvailable = false;
		}
		return mExternalStorageAvailable;
	}

	/**
	 * Only PROGRESS_DIALOG is built; prgsdialog is kept so Hologramresize can dismiss it when it
	 * finishes.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG:
			prgsdialog = ProgressDialog.show(this, "", strLoading, true);
			return prgsdialog;
		}
		return null;
	}

	/**
	 * Picks inSampleSize from the JPEG byte count: 400000 bytes or more decodes at a quarter of
	 * the width and height, 100000 or more at half, and anything smaller at full size. For
	 * example, a 250000-byte 2048x1536 JPEG decodes to about 1024x768.
	 */
	PictureCallback jpegCallback = new PictureCallback() {
		public void onPictureTaken(byte[] data, Camera camera) {
			try {
				int sampleSize = 1;
				bitmap_camera = null;
				Log.e("onPictureTaken", data.length+"**");
				// downsample large pictures before decoding
				if (data.length >= 400000) {
					sampleSize = 4;
					Options options = new BitmapFactory.Options();
					options.inSampleSize = sampleSize;
					bitmap_camera = BitmapFactory.decodeByteArray(data, 0,
							data.length, options);
					Log.e("data.length>=400000", "data.length>=400000");
				} else if (data.length >= 100000) {
					sampleSize = 2;
					Options options = new BitmapFactory.Options();
					options.inSampleSize = sampleSize;
					bitmap_camera = BitmapFactory.decodeByteArray(data, 0,
							data.length, options);
					Log.e("data.length>=100000", "data.length>=100000");
				} else {
					Options options = new BitmapFactory.Options();
					bitmap_camera = BitmapFactory.decodeByteArray(data, 0,
							data.length, options);
					Log.e("data.length--else", "data.length--else");
				}
				// If decoding returns null, this call throws into the catch below, and
				// Hologramresize never starts.
				Log.e("zooablebitmap*", bitmap_camera.getWidth()
						+ "--" + bitmap_camera.getHeight());
				camimage_width = bitmap_camera.getWidth();
				camimage_height = bitmap_camera.getHeight();
				// Rotation and the media store insert run in an AsyncTask so they stay off the UI
				// thread.
				Hologramresize holotask=new Hologramresize();
				holotask.execute();
				
			 } catch (Exception e) {
				e.printStackTrace();
			 }
			
		}
	};

	/**
	 * onPreExecute runs on the UI thread and captures the snow overlay while the views still
	 * exist; doInBackground rotates and saves the photo and sets rect; onPostExecute opens
	 * LuminosityScreen and ends this screen.
	 */
	private class Hologramresize extends AsyncTask<Void, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
			if (FunnyCamera_SplashScreen.flag_snowflakes == 1) {
				imagecapture();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			/******assets******/
			try
			{
				// Closes and clears the shared asset stream before the large bitmap work below.
				if (FunnyCamera_SplashScreen.inputstream_assets_one != null)
				{
					FunnyCamera_SplashScreen.inputstream_assets_one.close();
					FunnyCamera_SplashScreen.inputstream_assets_one=null;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Portrait mode turns the photo 90 degrees and landscape leaves it as it is. The turn
			// is baked into bitmap_camera, so later code sees the rotated width and height.
			Matrix matrix = new Matrix();
			if(GridviewinflaterActivity.str_screen_mode.equals("landscape"))
			{
			  matrix.setRotate(0);
			}
			else if(! GridviewinflaterActivity.str_screen_mode.equals("landscape"))
			{
			  matrix.setRotate(90);
			}
			bitmap_camera = Bitmap.createBitmap(bitmap_camera, 0, 0, bitmap_camera.getWidth(), 
			bitmap_camera.getHeight(), matrix, true); 
			if (rotation_angle != 0) {
				matrix.setRotate(rotation_angle + 180);
				Log.e("horizontal", "horizontal");
			} else {
				matrix.setRotate(rotation_angle);
				Log.e("vertical", "vertical");
			}

			// Saves the rotated photo with the current time in milliseconds as its title. The
			// returned URI string, or null if the insert fails, goes to galleryuri_var.
			FunnyCamera_SplashScreen.galleryuri_var= MediaStore.Images.Media.insertImage(getContentResolver(), bitmap_camera,
								String.format("%d", System.currentTimeMillis()), "hello");
			Log.e("zooblecam@824", ""+FunnyCamera_SplashScreen.galleryuri_var);
			// Uses the final photo size after rotation, so in portrait mode the photo's width and
			// height are swapped relative to the camera output.
			rect = anime.getImageRectagle(_sWidth, _sHeight,
					bitmap_camera.getWidth(), bitmap_camera.getHeight());
			
			return null;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();
			
			
			Intent intent = new Intent(ZoobleCameraPreviewluminosity.this,
					LuminosityScreen.class);
			// CLEAR_TOP together with finish leaves this screen off the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			prgsdialog.dismiss();
			
		}
		
	}
	
	/**
	 * Static so the captured photo outlives this activity after finish.
	 */
	public static Bitmap bitmap_camera = null;

	/**
	 * The order matters: the shutter choice is read from the toggle, the progress dialog is shown
	 * and the sensor is released, all before takePicture. The pending callbacks do not use
	 * preview, so it is dropped afterward.
	 */
	private void cameramethodclick() {
		toggle_button_onoff();
		showDialog(PROGRESS_DIALOG);
		allglobalvarnull();

		preview.mCamera.takePicture(shutter_onoff, rawCallback, jpegCallback);
		preview = null;
	}

	/**
	 * sensornullflag is set first, so onPause and onResume skip the sensor even if unregistering
	 * throws into the empty catch.
	 */
	private void allglobalvarnull() {

		try {
			sensornullflag = 1;
			manager.unregisterListener(this);
			manager = null;
		} catch (Exception e) {

		}
	}

	/**
	 * Returns to the grid screen and ends this one; used by the home button, the key handler and a
	 * failed storage check.
	 */
	private void onbackpressedmethod() {

		Intent intent_back = new Intent(ZoobleCameraPreviewluminosity.this,
				GridviewinflaterActivity.class);
		intent_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent_back);
		finish();
	}

	/**
	 * One finger landing inside the hologram starts DRAG, and a second finger more than 10 px away
	 * starts ZOOM. The last finger lifting ends either mode, and a secondary finger lifting also
	 * turns zoom off on anime.
	 */
	public boolean onTouchEvent(MotionEvent me) {
		// Handle touch events here...
		switch (me.getAction() & MotionEvent.ACTION_MASK) {
		case (MotionEvent.ACTION_DOWN):

			if (anime != null && anime.inBounds((int) me.getX(), (int) me.getY())) {
				anime.setFingerDownPosition((int) me.getX(), (int) me.getY());
				mode = DRAG;
			}
			break;
		case (MotionEvent.ACTION_UP):
			mode = NONE;
			break;
		case (MotionEvent.ACTION_POINTER_UP):
			mode = NONE;
			anime.setZoom(false);
			break;
		case (MotionEvent.ACTION_POINTER_DOWN):
			oldDist = spacing(me);
			if (oldDist > 10f)
				mode = ZOOM;
			break;
		case (MotionEvent.ACTION_MOVE):
			if (mode == ZOOM) {
				float newDist = spacing(me);
				anime.setZoom(true);

				// Scaling is incremental: fingers moving from 100 to 120 px apart give 1.2, then
				// oldDist becomes 120 so the next step starts from there.
				anime.resizeRatioAroundCenter(newDist / oldDist);
				oldDist = newDist;
			} else if (mode == DRAG) {
				anime.setHologramPosition((int) me.getX(), (int) me.getY());
				draw_bottom();
			}
			break;
		}

		return true; // indicate event was handled
	}

	/**
	 * Straight-line distance between the first two pointers, so it needs at least two fingers
	 * down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Resets the hologram with image and screen sizes ordered for the current axis and screen
	 * mode. The two branches mirror each other, so landscape at axis 0 and portrait at axis 90
	 * both pass img_w, img_h, _sWidth, _sHeight unswapped.
	 */
	public void change_angle() {
		if (axis_angle == 0) {
			// axis_angle 0 is the sideways state. Portrait mode then swaps image and screen
			// dimensions, and landscape mode does the reverse.
			if (GridviewinflaterActivity.str_screen_mode.equals("landscape"))
			{
			  _hologram.reset(img_w, img_h, _sWidth, _sHeight);
			}
			else
			{
			_hologram.reset(img_h, img_w, _sHeight,_sWidth );
			}
			Log.e("landscape@980", "landscape");
			draw_bottom();
		}
		else {
			if(GridviewinflaterActivity.str_screen_mode.equals("landscape"))
			{
			_hologram.reset(img_h, img_w,_sHeight, _sWidth);	
			}
			else{
				_hologram.reset(img_w, img_h,_sWidth, _sHeight);	
			}

			Log.e("portrait@998", "portrait");
			draw_bottom();
		}
	}

	public void startMovie() {
		change_angle();
	}

	/**
	 * Releases the sensor unless a capture already did. If that throws, for example because
	 * manager is null, the activity finishes.
	 */
	protected void onPause() {
		super.onPause();

		try {
			if (sensornullflag == 0) {

				manager.unregisterListener(this);
				manager = null;

			}
		} catch (Exception e) {
			finish();
			Log.e("eeee", "finish");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sensor that onPause released listens again, unless a capture has let it go.
		if (manager == null && sensornullflag == 0) {
			sensorinitialization();
		}
	}

	public void draw_bottom() {

	}

	/**
	 * Registers the first accelerometer at game rate if one exists. With none, no listener is
	 * registered and the tilt poses never change.
	 */
	private void sensorinitialization() {
		manager = (SensorManager) getSystemService(SENSOR_SERVICE);

		if (manager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() != 0) {
			Sensor accelerometer = manager.getSensorList(
					Sensor.TYPE_ACCELEROMETER).get(0);

			if (!manager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME)) {
			}
		}
	}

	int flag_dragbottom = 0;

	// Called whenever the values of accelerometer sensor changes
	@Override
	public void onSensorChanged(SensorEvent event) {

		if (flag_sensor == 0) {
			int x_sensor = (int) event.values[0];
			int y_sensor = (int) event.values[1];
			int z_sensor = (int) event.values[2];

			// Readings are cut to int before matching, so (8.7, -0.3, 2.1) becomes (8, 0, 2) and
			// selects left. A reading like x = 5 matches no branch, and the current pose stays.
			if (x_sensor == 8 && y_sensor <= 0 && z_sensor <= 5) {
				if (!str_flag_sensor.equals("left")) {

					Log.e("**left", x_sensor + "--" + y_sensor + "--"
							+ z_sensor);
					// Left, right and bottom set threadSpeed 2, while top sets 20; snow_direction
					// is 3 for left, 2 for right, 1 for top and 4 for bottom.
					FunnyCamera_SplashScreen.threadSpeed = 2;
					FunnyCamera_SplashScreen.snow_direction = 3;
					snowflakeallsides();
					str_flag_sensor = "left";
					rotation_angle = 90;
					if (GridviewinflaterActivity.str_screen_mode.equals("landscape")) {
						rotation_angle = rotation_angle - 270;

					}

					// Left and right set axis_angle to 0, while top and bottom set it to 90.
					// change_angle runs only when the value flips, so the hologram is reset once
					// per axis change.
					if (axis_angle == 90) {
						axis_angle = 0;
						change_angle();
					}

				}

			} else if (x_sensor == -8 && y_sensor <= 1 && z_sensor <= 5) {
				if (!str_flag_sensor.equals("right")) {

					Log.e("***right", x_sensor + "--" + y_sensor + "--"
							+ z_sensor);
					FunnyCamera_SplashScreen.threadSpeed = 2;
					FunnyCamera_SplashScreen.snow_direction = 2;
					snowflakeallsides();
					str_flag_sensor = "right";
					rotation_angle = 270;
					if (GridviewinflaterActivity.str_screen_mode.equals("landscape")) {
						rotation_angle = rotation_angle - 270;

					}

					if (axis_angle == 90) {
						axis_angle = 0;
						change_angle();
					}

				}
			}

			else if (x_sensor == 0 && y_sensor >= 8 && z_sensor <= 5) {

				if (!str_flag_sensor.equals("top")) {
					Log.e("****top", x_sensor + "--" + y_sensor + "--"
							+ z_sensor);
					FunnyCamera_SplashScreen.threadSpeed = 20;
					FunnyCamera_SplashScreen.snow_direction = 1;
					snowflakeallsides();
					str_flag_sensor = "top";
					rotation_angle = 0;
					if (GridviewinflaterActivity.str_screen_mode.equals("landscape")) {
						rotation_angle = rotation_angle - 270;

					}
					if (axis_angle == 0) {
						axis_angle = 90;
						change_angle();
					}

				}

			}

			else if (((x_sensor == 0) || (x_sensor == 1)) && y_sensor <= 0
					&& z_sensor <= 5) {
				// x = 0 with y at most 0 lands here because top, tested first, needs y at least 8;
				// x = 1 with y at most 0 also counts as bottom.
				if (!str_flag_sensor.equals("bottom")) {
					Log.e("***bottom*", x_sensor + "--" + y_sensor + "--"
							+ z_sensor);
					FunnyCamera_SplashScreen.threadSpeed = 2;
					FunnyCamera_SplashScreen.snow_direction = 4;
					snowflakeallsides();
					str_flag_sensor = "bottom";
					rotation_angle = 180;
					if (GridviewinflaterActivity.str_screen_mode.equals("landscape")) {
						rotation_angle = rotation_angle - 270;
					}

					if (axis_angle == 0) {
						axis_angle = 90;
						change_angle();
					}

				}

			}

		}

	}

	/**
	 * Callers set snow_direction and threadSpeed before this, so a fresh view replaces the old one
	 * after the change. Nothing happens while snowfall is off.
	 */
	public void snowflakeallsides() {
		// Old views are removed first, so one SnowFallView holds the newly set direction and speed
		// after each tilt change.
		if (FunnyCamera_SplashScreen.flag_snowflakes == 1) {
			snowFallView = new SnowFallView(this);

			snowFallView.setBackgroundColor(Color.TRANSPARENT);

			rl_snowflake.removeAllViews();

			rl_snowflake.addView(snowFallView);

		}
	}
	

	@Override
	protected void
			onDestroy() {
		super.onDestroy();

		// Stops the hologram when the activity is torn down.
		_hologram.stop();
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	
	/**
	 * Compares the display's height and width and shows both in a toast; a square display is
	 * reported as landscape.
	 */
	protected void getScreenOrientation() {
	    Display getOrient = getWindowManager().getDefaultDisplay();
	    int wid = getOrient.getWidth();
	    int height = getOrient.getHeight();
	    Log.e("height", height+""); Log.e("width", wid+"");
	    if (height > wid) {
	        Toast t = Toast.makeText(this, height + " "+ wid+"  PORTRAIT", Toast.LENGTH_SHORT);
	        t.show();
	    } else {
	        Toast t = Toast.makeText(this, height + " "+ wid+"  LandScape", Toast.LENGTH_SHORT);
	        t.show();
	    }
	  }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, home and search all go to the grid screen, and the event is still passed to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_HOME == keyCode
				|| KeyEvent.KEYCODE_SEARCH == keyCode)
		{
			onbackpressedmethod();
		}
		return super.onKeyDown(keyCode, event);
	}

	int pid;
	
	/**
	 * Scans running processes and keeps the pid of the last one whose name matches, ignoring case,
	 * in pid.
	 */
	public void killprocessMethod() {
		ActivityManager am = (ActivityManager) this
				.getSystemService(Activity.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> pids = am.getRunningAppProcesses();
		for (int i = 0; i < pids.size(); i++) {
			RunningAppProcessInfo info = pids.get(i);
			if (info.processName.equalsIgnoreCase("com.zooable.preview")) {
				pid = info.pid;
			}
		}
	}

	/******************************************
	 * Shaking
	 ************************************************************/
	@Override
	protected void onStop() {
		super.onStop();
		// The shaker is closed when the activity stops; onRestart makes a new one.
		shaker.close();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		shaker = new Shaker(this, 1.88d, 500L, this);
	}
	/******************************************
	* Shaking end
	************************************************************/

}
