/*
 * Shows the picture whose path is in FunnyCamera_SplashScreen.currentimagefromgallery, lets the
 * user type a message, and sends both to another app through a send intent. onCreate decodes the
 * file into the static bitmap_merged and tilts it slightly. It then shows it in the landscape or
 * portrait image view, wires the buttons and loads an ad. Sharing copies the typed text into a
 * static on FunnyCamera_SplashScreen before building the intent. onDestroy recycles the static
 * bitmap, so it is usable only while this screen is alive.
 */
package com.ht.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Sharefbtwtgmail extends Activity {

	EditText messageEditText;
	

	String imageUrl = "";

	public static long imageID;
	SharedPreferences sp;
	/**
	 * Frame sizes swap with orientation: 150x120 and 130x100 for wide pictures, 120x150 and
	 * 100x130 otherwise.
	 */
	int poloroidwidth = 0;
	int poloroidheight = 0;

	int poloroidwidth_gallery = 0;
	int poloroidheight_gallery = 0;
	String facebookappid;
	String adUnitId;
	boolean bn;
	/**
	 * Static, so it is shared by every instance of this screen; it is recycled and cleared in
	 * onDestroy.
	 */
	public static Bitmap bitmap_merged;
	/**
	 * Recomputed on every share from the current gallery path.
	 */
	public static String str_attachment = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharefbtwitgmailtwo);
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		

		facebookappid = SplashScreenAdmob.bannerId;
		Log.e(this.getClass() + "@66", FunnyCamera_SplashScreen.currentimagefromgallery + "##");
		Log.e(this.getClass() + "@66", FunnyCamera_SplashScreen.currentimagefromgallery + "**");

		sp = getSharedPreferences("PREFS", Context.MODE_PRIVATE);

		// Default options apply no sampling, so the file is decoded at full size.
		BitmapFactory.Options resample = new BitmapFactory.Options();
		Log.e(getClass().getName() + "@137",
				  "" + FunnyCamera_SplashScreen.currentimagefromgallery);
		
		bitmap_merged = BitmapFactory.decodeFile(FunnyCamera_SplashScreen.currentimagefromgallery, resample);
		// A picture that can't be read leaves nothing to show or share.
		if (bitmap_merged == null) {
			finish();
			return;
		}
		
		Matrix matrix = new Matrix();
        // A 356-degree turn is a 4-degree tilt the other way; createBitmap then returns a new
        // bitmap whose bounds grow to hold the tilted corners.
        matrix.postRotate(356);
        bitmap_merged =Bitmap.createBitmap(bitmap_merged, 0, 0, bitmap_merged.getWidth(), bitmap_merged.getHeight(), matrix, true);
        
		// Only a strictly wider picture uses the horizontal view; a square one goes to the
		// portrait view.
		if (bitmap_merged.getWidth() > bitmap_merged.getHeight()) {
			ImageView imageViewForPhoto = (ImageView) findViewById(R.id.imageViewForPhoto_h);

			poloroidwidth = 150;
			poloroidheight = 120;
			poloroidwidth_gallery = 130;
			poloroidheight_gallery = 100;
			
			imageViewForPhoto.setVisibility(View.VISIBLE);
			imageViewForPhoto.setImageBitmap(bitmap_merged);

		} else {
			ImageView imageViewForPhoto = (ImageView) findViewById(R.id.imageViewForPhoto);
			poloroidwidth = 120;
			poloroidheight = 150;
			poloroidwidth_gallery = 100;
			poloroidheight_gallery = 130;
		

			imageViewForPhoto.setVisibility(View.VISIBLE);

			imageViewForPhoto.setImageBitmap(bitmap_merged);
		}

		// Runs only after a picture was decoded, because the null case above returns first.
		onclickevents();
		ads();

	}

	public void myBannerAds() {

		AdView mAdView = (AdView) findViewById(R.id.bannerAd);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		Log.e("bannerId", "" + mAdView.getAdUnitId());
	}

	/**
	 * Both share buttons start the same email-style share; the home button just closes the screen.
	 */
	private void onclickevents() {

		messageEditText = (EditText) findViewById(R.id.messageEditText);
		Button share_btn = (Button) findViewById(R.id.Sharebutton);
		Button Sharebutton2 = (Button) findViewById(R.id.Sharebutton2);

		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				shareviaEmail();

			}
		});

		Sharebutton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				shareviaEmail();

			}
		});
		Button btnhomeshare = (Button) findViewById(R.id.btn_home);
		btnhomeshare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void onGalleryClicked(View v) {

		finish();
	}

	public void shareviaEmail() {
		
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());

		FunnyCamera_SplashScreen.s_et = messageEditText.getText().toString();

		// Every "/mnt" is removed, e.g. "/mnt/sdcard/a.jpg" becomes "/sdcard/a.jpg".
		str_attachment = FunnyCamera_SplashScreen.currentimagefromgallery.replace("/mnt", "");

		Intent sharingIntent = new Intent();
		sharingIntent.setAction(Intent.ACTION_SEND);
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "" + GridviewinflaterActivity.str_title);

		sharingIntent.putExtra(Intent.EXTRA_TEXT, FunnyCamera_SplashScreen.s_et);
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + str_attachment));

		// A wildcard type lets any app that accepts ACTION_SEND offer to take the text and
		// attachment.
		sharingIntent.setType("*/*");

		startActivity(sharingIntent);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() is called, but the key still goes to super, so its default handling runs as
		// well.
		if (keyCode == KeyEvent.KEYCODE_BACK || KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_SEARCH == keyCode) {
			Log.e("KEYCODE_BACK", "KEYCODE_BACK");
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check covers a decode that failed in onCreate and a bitmap another instance
		// already recycled.
		if (bitmap_merged != null) {
			Log.e("bitmap_merged!=null", "bitmap_merged!=null");
			bitmap_merged.recycle();
			bitmap_merged = null;
		}
	}

	/**
	 * Makes the r1 container visible and adds a medium-rectangle ad; both adUnitId and
	 * facebookappid hold SplashScreenAdmob.bannerId.
	 */
	public void ads() {

		adUnitId = SplashScreenAdmob.bannerId;
		Log.e("ads", adUnitId + " *");

		RelativeLayout layout_add = (RelativeLayout) findViewById(R.id.r1);
		layout_add.setVisibility(View.VISIBLE);
		AdView adView = new AdView(this);
		adView.setAdUnitId(facebookappid);
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		layout_add.addView(adView);

		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Immersive flags can be cleared while the screen is away, so they are set again each time
		// it returns.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}

}
