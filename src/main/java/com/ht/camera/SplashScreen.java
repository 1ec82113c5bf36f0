package com.ht.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreen extends Activity{

	public static int counter = 0;
	public static String str_animal_name = "";

	String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	Thread spalashRunnable;


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splash_screen_new);


		// Shows the splash for two seconds, then opens the grid screen
		spalashRunnable = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// onDestroy interrupts the sleep, and the catch only logs, so a splash that
					// was left, or turned and made anew, opens no grid.
					Thread.sleep(2000);
					Intent go_intent=new Intent(SplashScreen.this,GridviewinflaterActivity.class);
					// CLEAR_TOP finishes any activities above an existing grid screen.
					go_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(go_intent);
					SplashScreen.this.finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});

		spalashRunnable.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		spalashRunnable.interrupt();
	}

}
