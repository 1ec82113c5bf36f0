package com.ht.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

public class SplashScreenAdmob extends Activity{

	public static int counter = 0;
	public static String str_animal_name = "";

	public static String interstitialId = "####";
	public static String bannerId = "****";
	
	/**
	 * rateLink and appLink end at "id=", so a package name must be appended before use.
	 */
	public static String 	rateLink="market://details?id=";
	public static String	appLink="https://play.google.com/store/apps/details?id=";
	public static String 	allMarketAppsLink="market://search?q=pub:\"Example Publisher\""; 
	public static String 	allPlaystoreLink="market://search?q=pub:\"Example Publisher\""; 

	Handler handler = new Handler();
	Runnable gridRunnable = new Runnable() {
		@Override
		public void run() {
			gridinflator();
		}
	};


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash_screen_admob);  
		// Sticky immersive mode hides the navigation bar, and an edge swipe reveals it only
		// briefly.
		getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		// Shows the splash for two seconds, then opens the grid screen
		handler.postDelayed(gridRunnable, 2000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// a splash that was left, or turned and made anew, opens no grid
		handler.removeCallbacks(gridRunnable);
	}
	/**
	 * Calling finish() keeps the splash off the back stack, so back from the grid does not return
	 * here.
	 */
	public void gridinflator(){

		Intent go_intent=new Intent(this,GridviewinflaterActivity.class);
		go_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(go_intent);
		finish();
	}




	// Key presses, back included, skip the default handling while the splash is shown
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		return false; 

	}

}
