/*
 * Shows a media-store camera thumbnail with an asset overlay on top of it, lets the user change
 * the overlay's brightness with a seek bar, and saves a full-size merged PNG before moving on to
 * the share or gallery screen. onCreate must load the thumbnail first, because
 * imagepoloroidsettings derives the orientation and the lx, ly, lw, lh sizes that
 * imageviewsettings reads, and canvasbitmap needs both the thumbnail and the image views.
 * Brightness previews run in ApplyBrightNess against bitmap_canvas. Share, save and gallery clicks
 * run LuminocityApply, which brightens bitmap_hologram and then chains MergeImage to write the
 * file. State is shared through fields and through static fields of FunnyCamera_SplashScreen and
 * ZoobleCameraPreviewluminosity, including the sensor side string that picks every rotation. A
 * rate counter kept in preferences gates the three action buttons behind a one-time rating dialog.
 */
package com.ht.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.pelderix.preview.ZoobleCameraPreviewluminosity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class LuminosityScreen extends Activity {

	/**
	 * bitmap_camimage holds the thumbnail in onCreate, the output of doBrightness after an
	 * adjustment, and the full camera bitmap during MergeImage. bitmap_hologram is the overlay
	 * decoded by createbitmap, later replaced by its brightened copy. bitmap_canvas is the overlay
	 * drawn at rect_lumminosity on a blank layer the size of the thumbnail.
	 */
	Bitmap bitmap_hologram = null,bitmap_camimage = null,
			bitmap_canvas = null,bit_holo_lumi = null,bitmap_snowflake=null;
	ImageView img_camimage,img_camimage_land,img_hologram_land,img_gallery_snowfall,img_gallery_snowfall_land,img_gallery_b;
	Button btn_share,btn_retake,btn_home,btn_save_middle,btn_gallery;
	SharedPreferences sp,sp_purchased;
	File newfolder;
	String str_imagename;
	String flag_inapp;
	int bitmapcam_width, bitmapcam_height;
	/**
	 * Ratio of thumbnail size to preview size, public and static so other classes can read them; a
	 * 512-pixel-wide thumbnail over a 1024-pixel preview gives x_width 0.5.
	 */
	public static float x_width = 0, x_height = 0;
	private static final int PROGRESS_DIALOG = 7;
	ProgressBar pbar;
	RelativeLayout rl_image;
	RelativeLayout rl_image_land;
	SeekBar seekbar;
	ImageView iv_hologram;
	Bitmap mybitmap;

	// brightness
	int brightness = 0;
	float f = 0,prg = 0;
	/**
	 * Holds the raw seek position (0 to 200) while dragging, and becomes the signed offset (-100
	 * to 100) once the touch ends.
	 */
	int progressValue;
	int prgvalue = 100;
	/**
	 * Set to 1 before each LuminocityApply started from a button, which makes that task brighten
	 * the overlay and chain MergeImage instead of only refreshing the preview.
	 */
	int btnsave_flag = 0;

	/**
	 * Polaroid frame sizes in pixels, chosen by orientation in imagepoloroidsettings.
	 */
	int poloroidwidth = 0,poloroidheight = 0,poloroidwidth_gallery = 0,poloroidheight_gallery = 0;
	/**
	 * Where the overlay is drawn on the thumbnail-sized layer, as returned by
	 * anime.getImageRectagle for the preview and thumbnail sizes.
	 */
	Rect rect_lumminosity = null;
	/**
	 * Count of share, save and gallery clicks, kept as a string under rateapp in PREFS2. Below 4
	 * it goes up by one per click, at 4 the rate dialog is shown instead of the action, and at 5
	 * or more actions run without counting.
	 */
	int rate_value = 0;
	String strRateApp = "",strRateMsg = "",strYes,strNo,strThanksRate,flag_rate;

	// admob
	String adUnitId;

	int flag_sb_stop = 0;
	/**
	 * Margins and size of the overlay view, taken from anime's values and scaled down in
	 * imagepoloroidsettings.
	 */
	int lx=0,ly=0,lw=0,lh=0;
	int passvalue =0;
	int passvalue_mainbitmap =0;
	/**
	 * Becomes save once a save has been started, so later share and gallery clicks open their
	 * screens without merging again.
	 */
	String str_flag_share_save="";
	/**
	 * Chooses where MergeImage goes after writing: 0 opens the share screen, 3 opens the gallery,
	 * and 1 stays on this screen.
	 */
	int flag_btn_save = 0;
	String facebookappid;
	/**
	 * Id passed to showDialog and handled by onCreateDialog.
	 */
	final int ALERT_DIALOG_EX = 1;

	@Override
	protected void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.luminosityscreen);
		strRateApp = getResources().getString(R.string.rate_app);
		strRateMsg = getResources().getString(R.string.rate_msg);
		strYes = getResources().getString(R.string.yes);
		strNo = getResources().getString(R.string.no);
		strThanksRate = getResources().getString( R.string.thanks_rate );

		pbar = (ProgressBar) findViewById(R.id.pBar);

		// Hides the navigation bar. With sticky immersive mode, a swipe shows it briefly and it
		// then hides again.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		sp_purchased = getSharedPreferences("PREFS2", Context.MODE_PRIVATE);
		flag_inapp = sp_purchased.getString("inappvalue", "false");
		flag_rate = sp_purchased.getString("rateapp", "0");
		// parseInt requires the stored rateapp text to be a decimal number; the default "0" gives
		// 0.
		rate_value = Integer.parseInt(flag_rate);
		// facebookappid receives the banner id here, and ads later uses it as the ad unit id, so
		// ads must run after this line.
		facebookappid = SplashScreenAdmob.bannerId;
		
		Log.e("inappvalue", flag_inapp);
		Log.e("str_flag_sensor", ZoobleCameraPreviewluminosity.str_flag_sensor);
		// Order matters. bitmapfromgalleray loads the thumbnail and, through
		// imagepoloroidsettings, the sizes that imageviewsettings reads. imageviewsettings finds
		// iv_hologram and img_hologram_land, which canvasbitmap fills last.
		bitmapfromgalleray();
		createbitmap();
		seekbarinitialtion();
		imageviewsettings();
		imagviewonclickevents();
		canvasbitmap();

		// Requests finalization and collection after the large decodes; the VM may treat these
		// calls only as hints.
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();

		ads();
	}
	
	public void myBannerAds() {

		// Loads an ad into the banner view declared in the layout.
		AdView mAdView = (AdView) findViewById(R.id.bannerAd);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		Log.e("bannerId", mAdView.getAdUnitId() + "");
	}

	private void insertsharedpref() {
		SharedPreferences.Editor spedit = sp_purchased.edit();
		spedit.putString("rateapp", rate_value + "");
		// commit writes synchronously, so the count is stored even if the activity finishes right
		// after.
		spedit.commit();

	}

	private void bitmapfromgalleray() {

		try {

			Log.e("galleryuri", FunnyCamera_SplashScreen.galleryuri_var + "");

			// The media id is the last path segment of the content uri, so a uri ending in
			// /media/42 gives 42. A non-numeric last segment throws, and the catch finishes the
			// activity.
			String[] array = FunnyCamera_SplashScreen.galleryuri_var.split("/");
			FunnyCamera_SplashScreen.galleryid = Long
					.parseLong(array[array.length - 1]);

			Log.e("galleryid", FunnyCamera_SplashScreen.galleryid + "");

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// A 32 KB scratch buffer for decoding; the purgeable flags are older BitmapFactory
			// hints.
			options.inTempStorage = new byte[32 * 1024];

			// MINI_KIND gives a reduced thumbnail rather than the full picture; MergeImage later
			// works on the full camera bitmap instead.
			bitmap_camimage = MediaStore.Images.Thumbnails.getThumbnail(
					getContentResolver(), FunnyCamera_SplashScreen.galleryid,
					MediaStore.Images.Thumbnails.MINI_KIND, options);
			
			// The snow layer is looked up the same way, from the last segment of snowlayoutimage,
			// and only when flag_snowflakes is 1.
			if(FunnyCamera_SplashScreen.flag_snowflakes==1){
				Log.e("snowlayoutimage","" + ZoobleCameraPreviewluminosity.snowlayoutimage);
				String[] snowarray = ZoobleCameraPreviewluminosity.snowlayoutimage.split("/");
				long snowgalleryid = Long.parseLong(snowarray[snowarray.length - 1]);
				Log.e("snowgalleryid","" + snowgalleryid);
				bitmap_snowflake = MediaStore.Images.Thumbnails.getThumbnail(
						getContentResolver(),  snowgalleryid,
						MediaStore.Images.Thumbnails.MINI_KIND, options);
			}
			else{
				Log.e("flag_snowflake",""+FunnyCamera_SplashScreen.flag_snowflakes);
			}
			
			bitmapcam_width = bitmap_camimage.getWidth();
			bitmapcam_height = bitmap_camimage.getHeight();
			Log.e("1111bitmapcam_width=", bitmap_camimage.getWidth() + "--"
					+ bitmap_camimage.getHeight());
			// Casting before the division keeps the fraction; integer division would give 0 for
			// any thumbnail smaller than the preview.
			x_width = (float) bitmapcam_width / ZoobleCameraPreviewluminosity._sWidth;
			x_height = (float) bitmapcam_height / ZoobleCameraPreviewluminosity._sHeight;

			rect_lumminosity = ZoobleCameraPreviewluminosity.anime
					.getImageRectagle(ZoobleCameraPreviewluminosity._sWidth,
							ZoobleCameraPreviewluminosity._sHeight,
							bitmapcam_width, bitmapcam_height);
			Log.e("rect_lumminosity=", rect_lumminosity + "");

			// Sets orientation and sizes from the unrotated thumbnail; canvasbitmap calls it again
			// after rotating.
			imagepoloroidsettings();

		} catch (Exception e) {
			// Any failure, such as a null thumbnail or a bad uri, ends the screen, although
			// onCreate still goes on to its later steps.
			finish();
		}

	}

	public void canvasbitmap() {

		try {
			Log.e("canvasbitmap@@151", "canvasbitmap@151");

			// Decodes its own copy of the overlay asset, separate from bitmap_hologram, so preview
			// adjustments work on a different bitmap from the one MergeImage saves.
			InputStream inputstream_assets_one = getResources().getAssets()
					.open(FunnyCamera_SplashScreen.str_finalpath);

			BitmapFactory.Options bfOptions = new BitmapFactory.Options();
			bfOptions.inDither = false;
			bfOptions.inPurgeable = true;
			bfOptions.inInputShareable = true;
			bfOptions.inTempStorage = new byte[32 * 1024];

			bit_holo_lumi = BitmapFactory.decodeStream(inputstream_assets_one,
					null, bfOptions);

			// --------sensor
			Log.e("2222bitmapcam_width=", bitmap_camimage.getWidth() + "--"
					+ bitmap_camimage.getHeight());
			// A blank layer with the thumbnail's size and config, which the overlay is drawn onto.
			bitmap_canvas = Bitmap.createBitmap(bitmap_camimage.getWidth(),
					bitmap_camimage.getHeight(), bitmap_camimage.getConfig());

			Matrix matrix_before = new Matrix();

			// The overlay is turned to match the sensor side: left 90, right 270, bottom 180
			// degrees, top unchanged. Any other string also leaves it unchanged.
			if (ZoobleCameraPreviewluminosity.str_flag_sensor.equals("top")) {
				// upright, no rotation
			} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
					.equals("left")) {
				matrix_before.postRotate(90);
				bit_holo_lumi = Bitmap.createBitmap(bit_holo_lumi, 0, 0,
						bit_holo_lumi.getWidth(), bit_holo_lumi.getHeight(),
						matrix_before, true);

			} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
					.equals("right")) {
				matrix_before.postRotate(270);
				bit_holo_lumi = Bitmap.createBitmap(bit_holo_lumi, 0, 0,
						bit_holo_lumi.getWidth(), bit_holo_lumi.getHeight(),
						matrix_before, true);

			} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
					.equals("bottom")) {
				matrix_before.postRotate(180);
				bit_holo_lumi = Bitmap.createBitmap(bit_holo_lumi, 0, 0,
						bit_holo_lumi.getWidth(), bit_holo_lumi.getHeight(),
						matrix_before, true);

			}
			// --------sensor

			Canvas comboImage = new Canvas(bitmap_canvas);
			// A null source rect takes the whole overlay and scales it into rect_lumminosity.
			comboImage.drawBitmap(bit_holo_lumi, null,
					rect_lumminosity, null);
			
			Log.e("bitmap_canvas", bitmap_canvas.getWidth() + "****");

			Log.e("bitmap_camimage", bitmap_camimage.getWidth() + "####");
			Log.e("bit_holo_lumi", bit_holo_lumi.getWidth() + "@@@@");

			Matrix matrix_after = new Matrix();

			// Each after-angle undoes its before-angle: left is 90 then 270, a full 360. The layer
			// and the thumbnail are turned together so they stay aligned, and a 90 or 270 turn
			// swaps their width and height.
			if (ZoobleCameraPreviewluminosity.str_flag_sensor.equals("top")) {
				// upright, no rotation
			} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
					.equals("left")) {
				matrix_after.postRotate(270);
				bitmap_canvas = Bitmap.createBitmap(bitmap_canvas, 0, 0,
						bitmap_canvas.getWidth(), bitmap_canvas.getHeight(),
						matrix_after, true);
				bitmap_camimage = Bitmap.createBitmap(bitmap_camimage, 0, 0,
						bitmap_camimage.getWidth(), bitmap_camimage.getHeight(),
						matrix_after, true);

			} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
					.equals("right")) {
				matrix_after.postRotate(90);
				bitmap_canvas = Bitmap.createBitmap(bitmap_canvas, 0, 0,
						bitmap_canvas.getWidth(), bitmap_canvas.getHeight(),
						matrix_after, true);
				bitmap_camimage = Bitmap.createBitmap(bitmap_camimage, 0, 0,
						bitmap_camimage.getWidth(), bitmap_camimage.getHeight(),
						matrix_after, true);

			} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
					.equals("bottom")) {
				matrix_after.postRotate(180);
				bitmap_canvas = Bitmap.createBitmap(bitmap_canvas, 0, 0,
						bitmap_canvas.getWidth(), bitmap_canvas.getHeight(),
						matrix_after, true);
				bitmap_camimage = Bitmap.createBitmap(bitmap_camimage, 0, 0,
						bitmap_camimage.getWidth(), bitmap_camimage.getHeight(),
						matrix_after, true);

			}

			iv_hologram.setImageBitmap(bitmap_canvas);
			img_hologram_land.setImageBitmap(bitmap_canvas);
			// Runs again because the turn may have swapped width and height, which can flip the
			// portrait or landscape choice.
			imagepoloroidsettings();
			inputstream_assets_one.close();

		} catch (Exception e) {
			Log.e("Exception", e + "eeluminosityscreen@305ee");
		}
	}

	public void createbitmap() {
		try {

			// Uses the static stream field on FunnyCamera_SplashScreen as its handle, and nulls it
			// after closing.
			FunnyCamera_SplashScreen.inputstream_assets_one = getResources()
					.getAssets().open(FunnyCamera_SplashScreen.str_finalpath);

			BitmapFactory.Options bfOptions = new BitmapFactory.Options();
			bfOptions.inDither = false;
			bfOptions.inPurgeable = true;
			bfOptions.inInputShareable = true;
			bfOptions.inTempStorage = new byte[32 * 1024];

			// bitmap_hologram is the full-size overlay that LuminocityApply brightens and
			// MergeImage draws on the camera picture. Any failure is swallowed and leaves the
			// field as it was.
			bitmap_hologram = BitmapFactory.decodeStream(
					FunnyCamera_SplashScreen.inputstream_assets_one, null,
					bfOptions);
			FunnyCamera_SplashScreen.inputstream_assets_one.close();
			FunnyCamera_SplashScreen.inputstream_assets_one = null;

			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();

		} catch (Exception e) {
		}

	}

	private void imagepoloroidsettings() {

		img_camimage = (ImageView) findViewById(R.id.img_camimage);
		img_camimage_land = (ImageView) findViewById(R.id.img_camimage_land);
		img_gallery_snowfall = (ImageView) findViewById(R.id.img_gallery_snowfall);
		img_gallery_snowfall_land = (ImageView) findViewById(R.id.img_gallery_snowfall_land);
		img_camimage.setImageBitmap(bitmap_camimage);
		img_camimage_land.setImageBitmap(bitmap_camimage);
		
		if(FunnyCamera_SplashScreen.flag_snowflakes==1){
			img_gallery_snowfall.setVisibility(View.VISIBLE);
			img_gallery_snowfall.setImageBitmap(bitmap_snowflake);
			img_gallery_snowfall_land.setVisibility(View.VISIBLE);
			img_gallery_snowfall_land.setImageBitmap(bitmap_snowflake);
		}
		

		rl_image = (RelativeLayout) findViewById(R.id.rl_image);
		rl_image_land = (RelativeLayout) findViewById(R.id.rl_image_land);

		// Wider than tall counts as landscape; a square image takes the portrait branch.
		if (bitmap_camimage.getWidth() > bitmap_camimage.getHeight()) {
			rl_image.setVisibility(View.GONE);
			rl_image_land.setVisibility(View.VISIBLE);
			poloroidwidth = 300;
			poloroidheight = 240;

			poloroidwidth_gallery = 240;
			poloroidheight_gallery = 190;
			
			// In landscape, x and y, and also width and height, are taken crosswise from anime.
			// For example, anime._width 300 gives lh 200 here and lw 200 in portrait.
			lx = (int) (ZoobleCameraPreviewluminosity.anime._y / 2.0F);
			ly = (int) (ZoobleCameraPreviewluminosity.anime._x / 2.0F);
			lh = (int) (ZoobleCameraPreviewluminosity.anime._width / 1.5);
			lw = (int) (ZoobleCameraPreviewluminosity.anime._height / 1.5);
			
		} else {
			rl_image.setVisibility(View.VISIBLE);
			rl_image_land.setVisibility(View.GONE);

			poloroidwidth = 240;
			poloroidheight = 300;

			poloroidwidth_gallery = 190;
			poloroidheight_gallery = 240;
			
			lx = (int) (ZoobleCameraPreviewluminosity.anime._x / 2.0F);
			ly = (int) (ZoobleCameraPreviewluminosity.anime._y / 2.0F);
			lh = (int) (ZoobleCameraPreviewluminosity.anime._height / 1.5);
			lw = (int) (ZoobleCameraPreviewluminosity.anime._width / 1.5);
			
		}

	}

	private void imageviewsettings() {

		iv_hologram = (ImageView) findViewById(R.id.img_gallery);
		img_hologram_land = (ImageView) findViewById(R.id.img_hologram_land);

		// Built from lx, ly, lw and lh, so imagepoloroidsettings must have run before this.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(lw,
				lh);
		lp.setMargins(lx, ly, 0, 0);
		Log.e("Anime.lw",lw+"ht="+lh+"x="+lx+"y="+ly);

		RelativeLayout.LayoutParams lp_poloroid = new RelativeLayout.LayoutParams(
				poloroidwidth, poloroidheight);

		RelativeLayout.LayoutParams lp_gallery = new RelativeLayout.LayoutParams(
				poloroidwidth_gallery, poloroidheight_gallery);
		lp_gallery.addRule(RelativeLayout.CENTER_IN_PARENT);

	}

	private void seekbarinitialtion() {

		sp = getSharedPreferences("PREFS", Context.MODE_PRIVATE);

		// Copies the saved id list into the shared static field before any merge rewrites it.
		FunnyCamera_SplashScreen.sp_galleryimage_assending = sp.getString(
				"allgalleryimages", "");

		seekbar = (SeekBar) findViewById(R.id.seekbar);

		// Range 0 to 200 with the thumb at 100, so each side reaches 100 levels.
		seekbar.setMax(200);
		seekbar.setProgress(100);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Log.e("onStopTrackingTouch", "onStopTrackingTouch");

				// seekbar centre (100) means no brightness change
				progressValue = seekBar.getProgress() - 100;

				// Each release starts a new ApplyBrightNess with the recentred offset.
				ApplyBrightNess applybrightness = new ApplyBrightNess();
				applybrightness.execute();

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				Log.e("onStartTrackingTouch", "onStartTrackingTouch");

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				Log.e("onProgressChanged", progress + "");

				// Holds the raw 0 to 200 position until onStopTrackingTouch recentres it.
				progressValue = progress;
			}
		});

	}

	/**
	 * Returns a new bitmap with value added to each colour channel of every pixel whose alpha is
	 * not zero, clamped to 0..255, with alpha kept; zero-alpha pixels are not written. The output
	 * is also stored in bitmap_camimage, and mybitmap is set to it only if at least one pixel is
	 * written, so callers see both fields change. Callers run it in doInBackground because it
	 * reads and writes one pixel per call.
	 */
	public Bitmap doBrightness(Bitmap src, int value) {
		// image size
		int width = src.getWidth();
		int height = src.getHeight();
		// create output bitmap
		bitmap_camimage = Bitmap.createBitmap(width, height, src.getConfig());
		// color information
		int A, R, G, B;
		int pixel;

		// scan through all pixels
		for (int x = 0; x < width; ++x) {
			for (int y = 0; y < height; ++y) {
				// get pixel color
				pixel = src.getPixel(x, y);

				// Skips fully transparent pixels; a pixel with any alpha bit set is adjusted.
				if ((pixel & 0xFF000000) != 0) {

					A = Color.alpha(pixel);
					R = Color.red(pixel);
					G = Color.green(pixel);
					B = Color.blue(pixel);

					// increase/decrease each channel
					R += value;
					if (R > 255) {
						R = 255;
					} else if (R < 0) {
						R = 0;
					}

					G += value;
					if (G > 255) {
						G = 255;
					} else if (G < 0) {
						G = 0;
					}

					B += value;
					if (B > 255) {
						B = 255;
					} else if (B < 0) {
						B = 0;
					}

					// apply new pixel color to output bitmap
					bitmap_camimage.setPixel(x, y, Color.argb(A, R, G, B));
					mybitmap = bitmap_camimage;

				}
			}
		}

		return bitmap_camimage;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the grid screen through intentMainScreen, and returning false reports the key
		// as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intentMainScreen();
		}
		return false;

	}

	private void imagviewonclickevents() {

		// The button with id btn_save_a is wired to share, and btn_save_middle to save.
		btn_share = (Button) this.findViewById(R.id.btn_save_a);

		btn_retake = (Button) this.findViewById(R.id.btn_retake_a);
		btn_save_middle = (Button) this.findViewById(R.id.btn_save_middle);

		btn_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				btnShareClick();

			}
		});

		btn_retake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onbackfinishMethod();

			}
		});

		btn_save_middle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnSaveClick();
			}
		});

		btn_gallery = (Button) findViewById(R.id.btn_gallery);
		btn_gallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnGalleryclick();
			}
		});
		btn_home = (Button) findViewById(R.id.btn_home);
		btn_home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intentMainScreen();
			}
		});

	}

	public void intentMainScreen() {

		Intent intent_back = new Intent(this,
				GridviewinflaterActivity.class);
		// CLEAR_TOP removes activities above an existing grid screen, and finish closes this one
		// either way.
		intent_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent_back.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent_back);
		finish();

	}

	private void btnShareClick() {
		Log.e("rate_value", rate_value + "");
		// At 5 or more the click is no longer counted.
		if (rate_value >= 5) {

			// After a save, share opens the share screen directly. Otherwise it runs the
			// brightness and merge chain, and MergeImage opens the share screen while
			// flag_btn_save is still 0.
			if (str_flag_share_save.equalsIgnoreCase("save")) {
				str_flag_share_save = "";
				Intent intent = new Intent(LuminosityScreen.this, Sharefbtwtgmail.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				pbar.setVisibility(View.VISIBLE);
				btnsave_flag = 1;
				LuminocityApply task = new LuminocityApply();
				task.execute();
			}

		} else {
			if (rate_value == 4) {
				// Both of the rate dialog's buttons move rate_value from 4 to 5, so it appears only once.
				showDialog(ALERT_DIALOG_EX);

				// The toast shows the rate title while the dialog is up; the click's own action
				// does not run and is not counted.
				new ToastCustomized(
						getApplicationContext(),getString(R.string.rate_app));
			} else {

				// Counts the click and stores it before acting, so 3 becomes 4 and the next click
				// shows the dialog.
				rate_value++;
				insertsharedpref();
				if (str_flag_share_save.equalsIgnoreCase(getString(R.string.save))) {
					str_flag_share_save = "";
					Intent intent = new Intent(LuminosityScreen.this, Sharefbtwtgmail.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					pbar.setVisibility(View.VISIBLE);
					btnsave_flag = 1;
					LuminocityApply task = new LuminocityApply();
					task.execute();
				}
			}
		}
	}

	private void btnSaveClick() {
		Log.e("rate_value", rate_value + "");
		if (rate_value >= 5) {

			// Marks the save so later share and gallery clicks skip the merge. flag_btn_save 1
			// keeps MergeImage on this screen with a saved toast.
			str_flag_share_save = "save";
			flag_btn_save = 1;
			pbar.setVisibility(View.VISIBLE);
			btnsave_flag = 1;
			LuminocityApply task = new LuminocityApply();
			task.execute();

		} else {
			if (rate_value == 4) {
				showDialog(ALERT_DIALOG_EX);

				new ToastCustomized(
						getApplicationContext(),getString(R.string.rate_app));
			} else {

				rate_value++;
				insertsharedpref();

				str_flag_share_save = "save";
				flag_btn_save = 1;
				pbar.setVisibility(View.VISIBLE);
				btnsave_flag = 1;
				LuminocityApply task = new LuminocityApply();
				task.execute();

			}
		}
	}

	private void btnGalleryclick() {
		Log.e("rate_value", rate_value + "");
		Intent in;
		if (rate_value >= 5) {

			if (str_flag_share_save.equalsIgnoreCase("save")) {
				in = new Intent(getApplicationContext(), GalleryScreen.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			} else {
				// 3 makes MergeImage open the gallery after writing the file.
				flag_btn_save = 3;
				pbar.setVisibility(View.VISIBLE);
				btnsave_flag = 1;
				LuminocityApply task = new LuminocityApply();
				task.execute();
			}

		} else {
			if (rate_value == 4) {
				// At 4 only the dialog is shown; unlike share and save, no toast is added.
				showDialog(ALERT_DIALOG_EX);

			} else {
				rate_value++;
				insertsharedpref();
				if (str_flag_share_save.equalsIgnoreCase("save")) {
					in = new Intent(getApplicationContext(),
							GalleryScreen.class);
					in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(in);
					finish();
				} else {
					flag_btn_save = 3;
					pbar.setVisibility(View.VISIBLE);
					btnsave_flag = 1;
					LuminocityApply task = new LuminocityApply();
					task.execute();
				}
			}
		}
	}
	
	
	public void onbackfinishMethod() {
		Log.e("onBackPressed", "onBackPressed");
		
		// Returns to the camera preview activity with CLEAR_TOP and closes this screen.
		Intent i = new Intent(this, ZoobleCameraPreviewluminosity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();

	}

	@Override
	public Dialog onCreateDialog(int id) {
		// With managed dialogs, this runs the first time an id is shown, and the dialog is reused
		// on later showDialog calls.
		AlertDialog dialog1 = null;
		switch (id) {
		case ALERT_DIALOG_EX:
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			// Not cancelable, so back or an outside touch cannot close it without a button press.
			ab.setCancelable(false);

			ab.setTitle(strRateApp);
			ab.setMessage(strRateMsg);
			ab.setPositiveButton(strYes, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					rate_value++;
					insertsharedpref();
					// The store link is SplashScreenAdmob.rateLink followed by this app's package
					// name.
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri
							.parse(SplashScreenAdmob.rateLink + getPackageName()));
					startActivity(goToMarket);
					new ToastCustomized(
							getApplicationContext(),
							strThanksRate);
					

				}
			});
			ab.setNegativeButton(strNo, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					rate_value++;
					insertsharedpref();
				}
			});
			dialog1 = ab.create();
			break;

		}
		// Any other id returns null.
		return dialog1;
	}

	private void Createfolder() {
		newfolder = new File(GridviewinflaterActivity.newfolderpath);

		if (newfolder.exists()) {
			Log.e("newfolder.exists()", "newfolder.exists()");
		} else {
			Log.e("else", "else");
			// Creates the output folder, including missing parents, only when it does not exist.
			newfolder.mkdirs();
		}
	}

	private void gettingimages() {
		FunnyCamera_SplashScreen.strary_allimages = newfolder.list();
		// onPostExecute tests this path to decide whether the save worked. If str_imagename was
		// never set, the name starts with null.
		FunnyCamera_SplashScreen.currentimagefromgallery = GridviewinflaterActivity.newfolderpath
				+ str_imagename + ("bitmap.png");
		Log.e(getClass().getName()+"@1441",
				FunnyCamera_SplashScreen.currentimagefromgallery + "**");
		// a folder that can't be listed gives no listing
		Log.e("allimages", (FunnyCamera_SplashScreen.strary_allimages == null ? 0
				: FunnyCamera_SplashScreen.strary_allimages.length) + "##");
	}

	public void ads() {

		adUnitId = SplashScreenAdmob.bannerId;
		Log.e("ads","ads");
		RelativeLayout layout_add = (RelativeLayout) findViewById(R.id.r1);
		final AdView adView = new AdView(this);

		// The unit id comes from facebookappid, which onCreate set from SplashScreenAdmob.bannerId
		// before calling this.
		adView.setAdUnitId(facebookappid);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

		// A new medium rectangle view is added to the r1 layout on every call.
		layout_add.addView(adView);

		AdRequest request = new AdRequest.Builder().build();

		adView.loadAd(request);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		// Deletes the source image from the media store each time this screen pauses, and also the
		// snow layer when flag_snowflakes is 1; the thumbnail is already in memory by then.
		getContentResolver().delete(Uri.parse(FunnyCamera_SplashScreen.galleryuri_var),null, null);
		
		if (FunnyCamera_SplashScreen.flag_snowflakes == 1) {
			getContentResolver().delete(Uri.parse(ZoobleCameraPreviewluminosity.snowlayoutimage),null, null);
		}
		Log.e("onpause galleryuri_var", FunnyCamera_SplashScreen.galleryuri_var);
		
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the immersive flags each time the screen returns to the foreground.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	@Override
	protected void onRestart() {

		super.onRestart();

		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}

	private class MergeImage extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			System.runFinalization();
			Runtime.getRuntime().gc();
			System.gc();

		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Starts from the full camera bitmap held by ZoobleCameraPreviewluminosity, not
				// the thumbnail shown on screen.
				bitmap_camimage = ZoobleCameraPreviewluminosity.bitmap_camera;

				// --------sensor
				Matrix matrix_mergebefore = new Matrix();

				// The overlay gets the same before-turn as in canvasbitmap; bitmap_hologram is
				// already brightened by LuminocityApply at this point.
				if (ZoobleCameraPreviewluminosity.str_flag_sensor.equals("top")) {
					// upright, no rotation
				} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
						.equals("left")) {
					matrix_mergebefore.postRotate(90);
					bitmap_hologram = Bitmap.createBitmap(bitmap_hologram, 0,
							0, bitmap_hologram.getWidth(), bitmap_hologram
									.getHeight(), matrix_mergebefore, true);

				} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
						.equals("right")) {
					matrix_mergebefore.postRotate(270);
					bitmap_hologram = Bitmap.createBitmap(bitmap_hologram, 0,
							0, bitmap_hologram.getWidth(), bitmap_hologram
									.getHeight(), matrix_mergebefore, true);
				} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
						.equals("bottom")) {
					matrix_mergebefore.postRotate(180);
					bitmap_hologram = Bitmap.createBitmap(bitmap_hologram, 0,
							0, bitmap_hologram.getWidth(), bitmap_hologram
									.getHeight(), matrix_mergebefore, true);

				}
				// --------sensor

				bitmap_camimage = bitmap_camimage.copy(
						Bitmap.Config.ARGB_8888, true);

				// The copy above made a mutable ARGB_8888 bitmap, which a Canvas needs to draw
				// into.
				Canvas comboImage = new Canvas(bitmap_camimage);
				comboImage.drawBitmap(bitmap_camimage, 0f, 0f, null);
				// The overlay is scaled into ZoobleCameraPreviewluminosity.rect rather than the
				// thumbnail's rect_lumminosity.
				comboImage.drawBitmap(bitmap_hologram, null, ZoobleCameraPreviewluminosity.rect,
						null);
				// The snow layer is drawn unscaled at the origin and then recycled at once to free
				// its pixels.
				if(FunnyCamera_SplashScreen.flag_snowflakes==1){
					comboImage.drawBitmap(bitmap_snowflake, 0f, 0f, null);
					if (bitmap_snowflake != null) {
						bitmap_snowflake.recycle();
						bitmap_snowflake = null;
					}
				}

				
			
				Log.e("galleryuri####", FunnyCamera_SplashScreen.galleryuri_var+"####");

				// --------sensor
				Matrix matrix_mergeafter = new Matrix();

				// Uses the same inverse angles as canvasbitmap, applied to the merged picture
				// before it is written.
				if (ZoobleCameraPreviewluminosity.str_flag_sensor.equals("top")) {
					// upright, no rotation
				} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
						.equals("left")) {
					matrix_mergeafter.postRotate(270);
					bitmap_camimage = Bitmap.createBitmap(bitmap_camimage, 0,
							0, bitmap_camimage.getWidth(), bitmap_camimage
									.getHeight(), matrix_mergeafter, true);

				} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
						.equals("right")) {
					matrix_mergeafter.postRotate(90);
					bitmap_camimage = Bitmap.createBitmap(bitmap_camimage, 0,
							0, bitmap_camimage.getWidth(), bitmap_camimage
									.getHeight(), matrix_mergeafter, true);
				} else if (ZoobleCameraPreviewluminosity.str_flag_sensor
						.equals("bottom")) {
					matrix_mergeafter.postRotate(180);
					bitmap_camimage = Bitmap.createBitmap(bitmap_camimage, 0,
							0, bitmap_camimage.getWidth(), bitmap_camimage
									.getHeight(), matrix_mergeafter, true);

				}
				// --------sensor

				Createfolder();
				// filename

				FileOutputStream out;
				try {

					Date date = new Date();
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					int year = cal.get(Calendar.YEAR);
					// Calendar months start at 0, so one is added; March gives 3.
					int month = cal.get(Calendar.MONTH) + 1;
					int day = cal.get(Calendar.DAY_OF_MONTH);
					int hrs = cal.get(Calendar.HOUR_OF_DAY);
					int mins = cal.get(Calendar.MINUTE);
					int sec = cal.get(Calendar.SECOND);
					if (sec < 10) {

						sec = Integer.parseInt("0" + sec);

						Log.e("sec", "secsecsecsecsecsecsecsecsec");

					}

					// Each field is zero-padded to its full width, so no two times give the same
					// name; gettingimages must build the same folder + name + "bitmap.png" path.
					str_imagename = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year,
							month, day, hrs, mins, sec);
					Log.e("str_imagename", str_imagename+"####");
					// Opens the PNG in the output folder. A missing folder or a failed write is
					// only logged, and onPostExecute then finds no file.
					out = new FileOutputStream(new File(GridviewinflaterActivity.newfolderpath
							+ str_imagename + ("bitmap.png")));
					// PNG is lossless, so the quality argument of 100 has no effect.
					bitmap_camimage.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();

				} catch (FileNotFoundException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				// Asks the media scanner to add the new PNG to the media store.
				MediaScannerConnection.scanFile(getApplicationContext(),
						new String[] { GridviewinflaterActivity.newfolderpath
								+ str_imagename + ("bitmap.png") }, null, null);

				// Refreshes the folder listing and the path used by the existence check.
				gettingimages();
				Log.e("galleryuri",FunnyCamera_SplashScreen.galleryuri_var+"");
				// The media id is parsed again from galleryuri_var and stored as imageID.
				// allgalleryimages is replaced with just this id and a trailing comma, such as 42,
				// rather than appended to.
				String[] array = FunnyCamera_SplashScreen.galleryuri_var.split("/");
				FunnyCamera_SplashScreen.galleryid = Long.parseLong(array[array.length - 1]);
				FunnyCamera_SplashScreen.sp_galleryimage_assending = FunnyCamera_SplashScreen.galleryid + ",";
				SharedPreferences.Editor spedit = sp.edit();
				spedit.putString("imageID", "" + FunnyCamera_SplashScreen.galleryid);
				spedit.putString("allgalleryimages","" + FunnyCamera_SplashScreen.sp_galleryimage_assending);
				spedit.commit();

			} catch (Exception e) {
				// On failure the folder and listing are still refreshed, so onPostExecute's
				// existence check decides the outcome.
				Log.e("eeee1090eeee", e + "**");
				Createfolder();
				gettingimages();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			System.gc();
			Runtime.getRuntime().gc();

			// A picture that was not written is reported and the grid opens. Otherwise
			// flag_btn_save selects the exit: 0 opens the share screen and 3 opens the gallery.
			// Any other value stays here, shows a saved toast, resets the flag, disables the
			// middle save button and lets the other buttons take a touch again.
			if (!new File(FunnyCamera_SplashScreen.currentimagefromgallery).exists()) {
				intentMainScreen();
				new ToastCustomized(getApplicationContext(), getString(R.string.storage_error));
			} else if (flag_btn_save == 0) {
				Intent intent = new Intent(LuminosityScreen.this,Sharefbtwtgmail.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else if (flag_btn_save == 3) {
				Intent in = new Intent(getApplicationContext(),GalleryScreen.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(in);
				finish();
			} else {
				flag_btn_save = 0;
				new ToastCustomized(getApplicationContext(),getString(R.string.save));
				btn_save_middle.setEnabled(false);
				btn_share.setClickable(true);
				btn_retake.setClickable(true);
				btn_gallery.setClickable(true);
				btn_home.setClickable(true);
			}
			// The spinner is hidden on every path, including the ones that finish the activity.
			pbar.setVisibility(View.GONE);
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		}

	}

	private class LuminocityApply extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// Blocks the buttons and hides the seek bar for the whole chain. Only MergeImage's
			// stay-here path makes the buttons clickable again, and the seek bar stays hidden.
			btn_save_middle.setClickable(false);
			btn_retake.setClickable(false);
			btn_share.setClickable(false);
			btn_gallery.setClickable(false);
			btn_home.setClickable(false);
			seekbar.setClickable(false);
			seekbar.setVisibility(View.INVISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {

			if (btnsave_flag == 1) {
				passvalue_mainbitmap = progressValue;
				Log.e("if(btnsave_flag==1)", btnsave_flag+ "if(btnsave_flag==1)");
				
				
				
				// Brightens the full-size overlay with the current progressValue. doBrightness
				// also overwrites bitmap_camimage, which MergeImage then replaces with the camera
				// bitmap.
				bitmap_hologram = doBrightness(bitmap_hologram,passvalue_mainbitmap);
			} else if (flag_sb_stop == 2) {
				Log.e("if(flag_sb_stop==2)", "if(flag_sb_stop==2)" );
				try {
					Thread.sleep(4);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// passvalue is treated as a seek position and recentred by subtracting 100, so 130
				// gives +30.
				passvalue = passvalue - 100;
				bitmap_camimage = doBrightness(bitmap_canvas, passvalue);
				passvalue_mainbitmap = passvalue;

			} else {
				Log.e("else", "else");
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// Chains the merge only after the brightened overlay is ready, since MergeImage reads
			// bitmap_hologram.
			if (btnsave_flag == 1)
			{
				MergeImage task = new MergeImage();
				task.execute();

			} else {

				iv_hologram.setImageBitmap(bitmap_camimage);
				img_hologram_land.setImageBitmap(bitmap_camimage);
			}
		}

	}

	private class ApplyBrightNess extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pbar.setVisibility(View.VISIBLE);
		}

		@Override
		protected String doInBackground(Void... params) {

			// Always starts from bitmap_canvas, so adjustments replace one another rather than add
			// up. Releasing at 150 gives +50, and a later release at 120 gives +20 from the
			// original layer, not +70.
			mybitmap = bitmap_canvas;
			// The returned bitmap is ignored. The result arrives through mybitmap, which
			// doBrightness sets to its output when at least one pixel has nonzero alpha; otherwise
			// it stays bitmap_canvas.
			doBrightness(mybitmap, progressValue);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			
			
			try {
				// Shows the result in both the portrait and the landscape view.
				iv_hologram.setImageBitmap(mybitmap);
				img_hologram_land.setImageBitmap(mybitmap);

				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				pbar.setVisibility(View.GONE);

				
				
			} catch (Exception e) {
				Log.e("LuminosityScn", e+"");
			}
		}

	}

}
