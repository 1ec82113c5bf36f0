/*
 * Splash activity that hosts two custom views, a full-screen SplashScreenMovie and a splashloading
 * indicator, each in its own frame layout. alam_method stops both views and moves on to
 * GridviewinflaterActivity. The many public static fields hold app-wide state that other classes
 * read and write; for example animalName is used by BitmapSize and StripConstants. Back, home or
 * search finishes the activity.
 */
package com.ht.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.pelderix.customviews.SplashScreenMovie;
import com.pelderix.customviews.splashloading;

import java.io.InputStream;

public class FunnyCamera_SplashScreen extends Activity {

	SplashScreenMovie splashScreenMovie;
	FrameLayout frameLayoutBackgroundMovie;

	FrameLayout fl_img_loading;
	splashloading splash_loading;
	public static InputStream inputstream_assets_one = null;
	String sp_val, splash_assets;
	int handler_time = 400;	
	public static int flag_snowflakes = 0;
	public static int splashloadingcounter = 1;
	public static int flag_lionloop = 0;
	public static String galleryuri_var = "";
	int counter = 1;
	public static String currentimagefromgallery = "";
	public static String s_et = "";
	public static int flag_currentimage = 0;
	public static int bitmap_resample = 0;
	public static int snow_direction = 1;
	public static int threadSpeed = 40;
	public static int flag_bitmap_method = 0;
	public static int flag_caurosel = 2;
	public static int cursorvaluestatic = 0;
	public static long galleryid = 0;
	public static int counter_hologram = 0;
	public static String sp_galleryimage_assending;
	public static int savegallerycounter = 0;
	public static String animalName = "";
	public static String str_catageries = "";
	public static String str_folderpath = "";
	public static String str_itempath = "";
	public static String str_finalpath = "";
	public static String[] strary_allimages;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash_screen);

		Display display = getWindowManager().getDefaultDisplay();
		int splashWidth = display.getWidth();
		int splashHeight = display.getHeight();
		Log.e("SplashScreen", splashWidth + "--" + splashHeight);
		// Displays 333 pixels wide or narrower set bitmap_resample to 2; wider ones leave the
		// static value as it was, 0 at first.
		if (splashWidth <=333) {
			bitmap_resample = 2;
		}
		
		
		// Any exception during view setup is logged and swallowed, so the screen then shows only
		// the bare layout.
		try{
			
			initialization(); 
				
			}
			catch(Exception e){
				Log.e("eeee",""+e);
			}
			
		
		
	}
	private void initialization() { 
		Display dispay = getWindowManager().getDefaultDisplay();
		int width = dispay.getWidth();
        int height = dispay.getHeight();
		
		frameLayoutBackgroundMovie = (FrameLayout) findViewById(R.id.frameLayoutBackgroundMovie);
				// The movie view is given the full display width and height.
				splashScreenMovie = new SplashScreenMovie(this, width, height);
				frameLayoutBackgroundMovie.addView(splashScreenMovie);
			
		  
		fl_img_loading = (FrameLayout) findViewById(R.id.fl_img_loading);
		splash_loading = new splashloading(this);
		fl_img_loading.addView(splash_loading);

		
	
	}
	/**
	 * Both views are stopped and released before the next screen starts with NEW_TASK and
	 * CLEAR_TOP; this activity then finishes and requests a garbage collection.
	 */
	public void alam_method() {
		
		
		
		splashScreenMovie.stop();
		splashScreenMovie = null;
		splash_loading.stop();
		splash_loading = null;

		Intent in = new Intent(getApplicationContext(),
				GridviewinflaterActivity.class);
		in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
		finish();
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// After finishing, the key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK||KeyEvent.KEYCODE_HOME== keyCode|| KeyEvent.KEYCODE_SEARCH == keyCode) {
			Log.e("onKeyDown", "onKeyDown");
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

}
