package com.ht.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashScreen extends Activity{

	public static int counter = 0;
	public static String str_animal_name = "";

	String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";


	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.splash_screen_new);


		// Shows the splash for two seconds, then opens the grid screen
		Thread spalashRunnable = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// If the sleep is interrupted, the catch only logs, so the grid never opens
					// and the splash stays.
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

}
