/*
 * Shows a full-screen layout with the navigation bar hidden, then hands straight over to
 * GridviewinflaterActivity and closes itself. onCreate starts a background thread that pauses 10
 * ms, launches the grid activity and finishes this one, so onCreate returns without waiting for
 * the switch. The class also declares public static fields that any code in the process can read
 * or write.
 */
package com.pelderix.animalsscamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.ht.camera.GridviewinflaterActivity;
import com.ht.camera.R;

import java.io.InputStream;

public class FunnyCamera extends Activity{

	/**
	 * Static fields belong to the class, not to an activity instance, so their values outlive
	 * finish() and last as long as the process does.
	 */
	public static InputStream inputstream_assets_one=null;
	public static int flag_snowflakes=0;
	public static int splashloadingcounter=1;
	public static int flag_lionloop=0;
	public static String galleryuri_var="";
	public static String s_et="";
	public static int flag_currentimage=0;
	public static String currentimagefromgallery;
    public static String sp_galleryimage_assending;
    public static String[] strary_allimages;
    public static int bitmap_resample=0;
    public static int snow_direction=1;
    public static int threadSpeed=40;
    public static int flag_bitmap_method=0;
    public static int flag_caurosel=2;
    public static int cursorvaluestatic=0;
    public static long galleryid=0;
    public static int counter_hologram=0;
    public static int savegallerycounter=0;
    public static String animalName="";
    public static String str_catageries="";
    public static String str_folderpath="";
    public static String str_itempath="";
    public static String str_finalpath="";
	
    int handler_time = 400;  
	int counter=1;
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
				setContentView(R.layout.funny_camera);
				getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				final Thread timer = new Thread() {
	
					public void run() {
						try {
							Thread.sleep(10);
	                          
							Intent go_intent = new Intent (getApplicationContext(),GridviewinflaterActivity.class);
							startActivity(go_intent);
							// Finishing after the launch removes this screen from the back stack,
							// so Back from the grid does not return here.
							FunnyCamera.this.finish();
							
						} catch (InterruptedException e) {
	                        e.printStackTrace();
						}
					}
	
				};
	
				timer.start();
		}

		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back, Home and Search all close the activity, and the event is still passed on to
			// the superclass afterwards.
			if (keyCode==KeyEvent.KEYCODE_BACK||KeyEvent.KEYCODE_HOME==keyCode||KeyEvent.KEYCODE_SEARCH==keyCode) {
				 Log.e("onKeyDown","onKeyDown");  
				 finish();
				}
			
			return super.onKeyDown(keyCode, event);
		}

}
