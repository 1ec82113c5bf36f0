/*
 * Shows the photos saved in the app's folder on external storage one at a time, in a tilted frame,
 * with delete, share, open-in-viewer, next and previous navigation, and an ad. The sorted file
 * names and the current index live in static fields of FunnyCamera_SplashScreen, which other
 * screens share. Createfolder and gettingimages reread the folder, sort the names by number, wrap
 * the index and decode the chosen file, and imageviewsettings then fits it to a portrait or
 * landscape frame. Arrow taps, swipes and the delete dialog change the index and call Createfolder
 * again, so each move rereads the folder. A folder that is missing or empty ends the activity.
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
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class GalleryScreen extends Activity implements GestureDetector.OnGestureListener {
	/**
	 * Decoded photo for the current index. gettingimages sets it and imageviewsettings clears it
	 * once shown, so it holds a bitmap only between those two steps.
	 */
	Bitmap bitmap_imageid;
	ImageView img_gallery, img_gallery_bg, img_gallery_l, img_gallery_bg_l, iv_left, iv_right;
	public static int imageid_val;
	String sp_imageid_val = "";
	SharedPreferences sp;
	/**
	 * Base of a media content URI; imageviewsettings appends imageid_val to it and publishes the
	 * result as galleryuri_var.
	 */
	String contentresolveruri = "content://media/external/images/media/";
	String bitmapcontenturi = "";
	/**
	 * Smallest rightward travel in pixels for the first scroll event of a gesture to count as a
	 * swipe to the next image.
	 */
	int SWIPE_MIN_DISTANCE = 10;
	int SWIPE_MAX_OFF_PATH = 50;
	int SWIPE_THRESHOLD_VELOCITY = 200;
	/**
	 * scroll_handled is 0 until the current gesture has changed the image and 1 after; onDown
	 * resets it.
	 */
	int scroll_handled = 0, incrementflag = 0,poloroidwidth = 0,poloroidheight=0,poloroidwidth_gallery=0,poloroidheight_gallery=0;
	File newfolder;
	RelativeLayout lyt;
	long[] long_ary;
	ArrayList<Long> convertedints = new ArrayList<Long>();
	ArrayList<String> str_al = new ArrayList<String>();
	String strImageFullScreen;
	final int ALERT_DIALOG_EX = 1;
	/**
	 * 0 until the first load in this activity, which then jumps to the highest-numbered file;
	 * later loads keep the index and only wrap it.
	 */
	int flag_firtimage = 0;

	String adUnitId, facebookappid;
	RelativeLayout rl_p_iv, rl_l_iv;
	GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_screen);
		
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		
		// Static path shared with other screens; Createfolder opens it and gettingimages prefixes
		// it to the current file name.
		GridviewinflaterActivity.newfolderpath = Environment
				.getExternalStorageDirectory()
				+ "/"
				+ getString(R.string.app_name) + "/";
		facebookappid = SplashScreenAdmob.bannerId;
		gestureDetector = new GestureDetector(this, this);

		try {
			// Default media id is the index of the last known file name. If the static name array
			// is not loaded yet, the catch leaves 0, and imagegallerymethod may still replace it
			// from preferences.
			imageid_val = FunnyCamera_SplashScreen.strary_allimages.length - 1;
		} catch (Exception e) {
			Log.e("eeee", "" + e);
			imageid_val = 0;
		}

		// Both UI setup calls must run before Createfolder, because showing an image writes into
		// the views and layouts they look up.
		initializeallUi();
		imagegallerymethod();
		Createfolder();
		strImageFullScreen = getResources().getString(R.string.image_full_screen);
		new ToastCustomized(getApplicationContext(), strImageFullScreen);
		ads();
	}

	// banner ads
	public void myBannerAds() {
		AdView mAdView = (AdView) findViewById(R.id.bannerAd);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		Log.e("bannerId", "" + mAdView.getAdUnitId());
	}

	// method to create the folder and display the images in the gallery...
	private void Createfolder() {
		// Every navigation comes through here, so the list is reread from disk each time. A
		// missing folder is created, but the activity then closes, as there is nothing to show.
		newfolder = new File(GridviewinflaterActivity.newfolderpath);
		if (newfolder.exists()) {
			gettingimages();
		} else {
			newfolder.mkdirs();
			finish();
		}
	}

	private void gettingimages() {
		// The static array is overwritten, so other screens see the same freshly listed names.
		FunnyCamera_SplashScreen.strary_allimages = newfolder.list();
		if (FunnyCamera_SplashScreen.strary_allimages.length == 0) {
			 onbackpressedmethod();
			 
		} else {

			// file names are "<number>bitmap.png"; sort them by that number
			long_ary = new long[FunnyCamera_SplashScreen.strary_allimages.length];

			for (int sort = 0; sort < FunnyCamera_SplashScreen.strary_allimages.length; sort++) {
				try {
					String str_replace = FunnyCamera_SplashScreen.strary_allimages[sort]
							.replace("bitmap.png", "").trim();
					Log.e("str_replace@150", "" + str_replace);

					// A name that does not parse is logged and skipped, so its slot in long_ary
					// keeps the default 0.
					long in_val = Long.parseLong(str_replace);
					Log.e("in_val", "" + in_val);
					long_ary[sort] = in_val;
				} catch (Exception e) {
					Log.e("gallery screen", e + "@158");
				}

			}

			// Numeric rather than text order: "12bitmap.png" and "3bitmap.png" become 12 and 3,
			// sort to 3, 12 and are rebuilt as "3bitmap.png", "12bitmap.png", whereas text order
			// would put "12" first.
			Arrays.sort(long_ary);

			for (int i = 0; i < long_ary.length; i++) {
				FunnyCamera_SplashScreen.strary_allimages[i] = long_ary[i]
						+ "bitmap.png";

				Log.e("strary_allimages[i]", ""
						+ FunnyCamera_SplashScreen.strary_allimages[i]);
			}

			long_ary = null;

			// if coming first time, show the latest image
			Log.e("currentimage", FunnyCamera_SplashScreen.flag_currentimage
					+ "??267??");
			Log.e("currentimage",FunnyCamera_SplashScreen. strary_allimages.length+"??268??");
			
			// Wrap rule: with 5 files, an index of -1 becomes 4 and an index of 5 becomes 0, so
			// stepping past either end loops round.
			if (flag_firtimage == 0) {
				FunnyCamera_SplashScreen.flag_currentimage = FunnyCamera_SplashScreen.strary_allimages.length - 1;
				flag_firtimage = 1;
			} else if ((FunnyCamera_SplashScreen.flag_currentimage) < 0) {
				// wrap around to the last image
					FunnyCamera_SplashScreen.flag_currentimage =FunnyCamera_SplashScreen. strary_allimages.length - 1;
					Log.e("currentimage<0) ",
						"if (SplashScreen.flag_currentimage<0) ");
			} else if ((FunnyCamera_SplashScreen.flag_currentimage) >= FunnyCamera_SplashScreen. strary_allimages.length) {
				// wrap around to the first image
				FunnyCamera_SplashScreen.flag_currentimage = 0;
				Log.e("currentimage>.length", "else if (SplashScreen.flag_currentimage>SplashScreen.strary_allimages.length)");
			}
			// Full path of the shown file, which the viewer intent and the delete dialog both
			// read.
			FunnyCamera_SplashScreen.currentimagefromgallery = GridviewinflaterActivity.newfolderpath
					+ FunnyCamera_SplashScreen.strary_allimages[FunnyCamera_SplashScreen.flag_currentimage];
			Log.e("currentimagefromgallery", ""
					+ FunnyCamera_SplashScreen.currentimagefromgallery);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, one sixteenth of the pixels, enough
			// for the small frame and lighter on memory.
			options.inSampleSize = 4;
			// decodeFile returns null for an unreadable file. getWidth then throws in
			// imageviewsettings, and that catch empties both image views.
			bitmap_imageid = BitmapFactory.decodeFile(
					FunnyCamera_SplashScreen.currentimagefromgallery, options);
			imageviewsettings();
		}

	}

	/**
	 * Picks the portrait or landscape frame, shows the tilted image in both image views and wires
	 * the delete and share buttons. Any exception here empties both image views, so no earlier
	 * picture stands for the current one.
	 */
	private void imageviewsettings() {
		try {
			
			// A square photo counts as portrait. Only one of the two frame layouts is visible at a
			// time, and both image views get the same bitmap.
			if(bitmap_imageid.getWidth()>bitmap_imageid.getHeight()){
				//landscape photo
				poloroidwidth=300;
				poloroidheight=240;
				poloroidwidth_gallery=240;
				poloroidheight_gallery =190;
				rl_p_iv.setVisibility(View.GONE);
				rl_l_iv.setVisibility(View.VISIBLE);
			}else {
				poloroidwidth=240;
				poloroidheight=300;
				poloroidwidth_gallery=190;
				poloroidheight_gallery =240;
				rl_p_iv.setVisibility(View.VISIBLE);
				rl_l_iv.setVisibility(View.GONE);

			}
			// ROTATE
			Matrix matrix = new Matrix();
			// A 356 degree rotation equals -4 degrees, a slight tilt. createBitmap enlarges the
			// bitmap to the rotated bounding box, and the filter flag smooths the edges.
			matrix.postRotate(356);
			bitmap_imageid = Bitmap.createBitmap(bitmap_imageid, 0, 0,
					bitmap_imageid.getWidth(), bitmap_imageid.getHeight(),
					matrix, true);
			img_gallery.setImageBitmap(bitmap_imageid);
			img_gallery_l.setImageBitmap(bitmap_imageid);
			// The views keep the bitmap; only this field's reference is dropped.
			bitmap_imageid = null;

			RelativeLayout.LayoutParams params_gallery_bg = new RelativeLayout.LayoutParams(
					poloroidwidth, poloroidheight);

			RelativeLayout.LayoutParams params_gallery = new RelativeLayout.LayoutParams(
					poloroidwidth_gallery, poloroidheight_gallery);
			params_gallery.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Builds the media content URI from the stored id, e.g. id 42 gives the base URI
			// followed by 42, and shares it and the id through static fields.
			bitmapcontenturi = contentresolveruri + imageid_val;
			FunnyCamera_SplashScreen.galleryuri_var = bitmapcontenturi;
			FunnyCamera_SplashScreen.galleryid = imageid_val;

			ImageView rl_cls = (ImageView) findViewById(R.id.rl_cls);
			// Listeners are set again on every display; each call replaces the one before.
			rl_cls.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.e("rl_cls", "rl_cls");

					// The first call builds the dialog through onCreateDialog; the Activity reuses
					// that same dialog on later calls.
					showDialog(ALERT_DIALOG_EX);
				}

			});

			Button btn_g_share = (Button) findViewById(R.id.btn_g_share);
			btn_g_share.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.e("btn_g_share", "btn_g_share");
					Intent intent_back = new Intent(GalleryScreen.this,
							Sharefbtwtgmail.class);
					// CLEAR_TOP removes any activities above an existing Sharefbtwtgmail in the
					// task, and finish drops this screen as well.
					intent_back
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent_back);
					finish();
				}

			});

		} catch (Exception e) {
			img_gallery.setImageBitmap(null);
			img_gallery_l.setImageBitmap(null);
		}
	}

	private void imagegallerymethod() {
		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GalleryScreen.this.finish();
			}

		});
		img_gallery = (ImageView) findViewById(R.id.img_gallery);
		img_gallery_l = (ImageView) findViewById(R.id.img_gallery_l);
		img_gallery_bg = (ImageView) findViewById(R.id.img_gallery_bg);
		img_gallery_bg_l = (ImageView) findViewById(R.id.img_gallery_bg_l);

		try {
			sp = getSharedPreferences("PREFS",
					Context.MODE_PRIVATE);
			sp_imageid_val = sp.getString("imageID", "");
			// Stored before the id is parsed, so it is kept even when parsing fails.
			FunnyCamera_SplashScreen.sp_galleryimage_assending = sp.getString(
					"allgalleryimages", "");
			Log.e("assending????",
					"" + FunnyCamera_SplashScreen.sp_galleryimage_assending);
			// A missing key yields "", which makes parseInt throw; the empty catch then keeps the
			// id set in onCreate.
			imageid_val = Integer.parseInt(sp_imageid_val);
		} catch (Exception e) {
		}

		img_gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("????", "????");
				intent_galleryimage();
			}

		});

		img_gallery_l.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("????", "????");
				intent_galleryimage();
			}

		});
		
		
	}

	private void initializeallUi() {
		Button btn_g_back = (Button) findViewById(R.id.btn_g_back);
		btn_g_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onbackpressedmethod();
			}

		});
		
		rl_p_iv =(RelativeLayout)findViewById(R.id.rl_p_iv);
		rl_l_iv =(RelativeLayout)findViewById(R.id.rl_l_iv);
		
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				decrement_method();
			}

		});
		iv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				increment_method();
			}

		});
	}

	public void intent_galleryimage() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		intent.setDataAndType(
				Uri.parse("file://" + FunnyCamera_SplashScreen.currentimagefromgallery),
				"image/*");
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, home and search close the screen, yet the event still goes to the default handler
		// afterwards.
		if (KeyEvent.KEYCODE_BACK == keyCode || KeyEvent.KEYCODE_HOME==keyCode ||  KeyEvent.KEYCODE_SEARCH==keyCode  ) {
			onbackpressedmethod();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void onbackpressedmethod() {
		finish();
	}

	private void increment_method() {
		try {
			incrementflag = 1;
			// Moves the index first and lets gettingimages wrap it; if reloading throws, the catch
			// restores the index.
			FunnyCamera_SplashScreen.flag_currentimage = FunnyCamera_SplashScreen.flag_currentimage + 1;
			Createfolder();
		} catch (Exception e) {
			FunnyCamera_SplashScreen.flag_currentimage = FunnyCamera_SplashScreen.flag_currentimage - 1;
		}
	}

	private void decrement_method() {
		try {
			incrementflag = 2;
			// Mirror of increment_method, stepping back one image.
			FunnyCamera_SplashScreen.flag_currentimage = FunnyCamera_SplashScreen.flag_currentimage - 1;
			Createfolder();
		} catch (Exception e) {
			FunnyCamera_SplashScreen.flag_currentimage = FunnyCamera_SplashScreen.flag_currentimage + 1;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// All touches on the activity go to the detector, which calls the listener methods below.
		return gestureDetector.onTouchEvent(me);
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// each gesture starts anew, so its first scroll event may change the image
		scroll_handled = 0;
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Flings are consumed but do nothing; navigation happens in onScroll.
		return true;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// dX grows as the finger moves right, and dY grows as it moves up.
		float dX = e2.getX() - e1.getX();
		float dY = e1.getY() - e2.getY();
		int swipe_x = (int) dX;
		int swipe_y = (int) dY;
		// One scroll gesture fires onScroll many times. scroll_handled lets only the first event
		// change the image.
		if (scroll_handled == 0) {
			scroll_handled = 1;

			// Only the first event counts. With dX 12, next image; with dX 4 and dY 0 or less, the
			// previous image; with dX 4 and dY 3, nothing. So a short drag that does not rise goes
			// back.
			if (swipe_x >= SWIPE_MIN_DISTANCE) {
				// right increment
				increment_method();
			} else if (swipe_y <= 0) {
				// left decrement
				decrement_method();
			}
			Log.e("swipe_x=swipe_y", swipe_x + "=" + swipe_y);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent me) {
		Log.e("singletap", "" + FunnyCamera_SplashScreen.currentimagefromgallery);
		return true;
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {

		case ALERT_DIALOG_EX:
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			// Not cancelable, so Back cannot dismiss it; the user must choose Yes or No.
			ab.setCancelable(false);

			ab.setTitle("Delete Alert");
			ab.setMessage("Do you want to delete this photo from your phone?");
			ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int arg1) {

					try {
						File deletefolder = new File(
								FunnyCamera_SplashScreen.currentimagefromgallery);
						deletefolder.delete();
						// Index change before reload, with 3 files: deleting index 0 sets 1, which
						// in the new two-file list is the former third file. Deleting index 2 or 1
						// steps back one. A lone file goes to -1, and the now empty folder closes
						// the screen.
						if (FunnyCamera_SplashScreen.flag_currentimage == 0
								&& FunnyCamera_SplashScreen.flag_currentimage != FunnyCamera_SplashScreen.strary_allimages.length - 1) {
							FunnyCamera_SplashScreen.flag_currentimage += 1;
						} else {
							FunnyCamera_SplashScreen.flag_currentimage -= 1;
					
						}

						// refresh the gallery
						Createfolder();
							// Asks the media scanner to drop the deleted file, so other galleries
							// drop it too.
							MediaScannerConnection.scanFile(getApplicationContext(),
								new String[] { deletefolder.getPath() }, null, null);
					} catch (Exception e) {
						Log.e("Delete Alert", "" + e);
					}
				}
			});
			ab.setNegativeButton(" No", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int arg1) {

				}
			});
			dialog = ab.create();
			break;

		default:
			dialog = null;
		}

		return dialog;
	}

	public void ads() {
		// Both the field logged here and the unit id set below come from the same
		// SplashScreenAdmob.bannerId.
		adUnitId = SplashScreenAdmob.bannerId;
		Log.e("ads", "" + adUnitId);
		RelativeLayout layout_add = (RelativeLayout) findViewById(R.id.r1);
		layout_add.setVisibility(View.VISIBLE);

		AdView adView = new AdView(this);
		adView.setAdUnitId(facebookappid);
		// A medium rectangle ad is created in code and added to the r1 layout, which is made
		// visible for it.
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		layout_add.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	@Override
	protected void onResume() {
		super.onResume();
		 // Immersive flags are set again each time the screen returns to the foreground, since
		 // they are not kept once it leaves.
		 getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		 getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	private class killprocess extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// The background step does no work and returns null.
			return null;
		}

	}

}
