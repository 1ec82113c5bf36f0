/*
 * Name-to-StripData registry whose static block runs once, at class load, and stores one entry
 * keyed by animalName using the BitmapSize sizes current at that moment, so both must be set
 * before this class is first used.
 */
package com.pelderix.stripdata;

import android.util.Log;

import com.ht.camera.FunnyCamera_SplashScreen;

import java.util.HashMap;

public class StripConstants {

	public static HashMap<String, StripData> _strips = new HashMap<String, StripData>();


	static {

		Log.e("**************",FunnyCamera_SplashScreen.animalName+"-"+BitmapSize.bitmapwidth+"-"+BitmapSize.bitmapheight);
		_strips.put(FunnyCamera_SplashScreen.animalName, new StripData(FunnyCamera_SplashScreen.animalName, "trans_image_", 2, BitmapSize.bitmapwidth, BitmapSize.bitmapheight,386,255,1));
	}

	public static StripData getStripData(String strip_name) {
		return _strips.get(strip_name);
	}

}
