/*
 * Draws a looping loader image at the view's top-left corner during the splash screen. Each onDraw
 * decodes the asset Loader<n>.png, where n is the shared splashloadingcounter that
 * SplashScreenMovie advances, draws it and invalidates to keep redrawing. Once loaded_image is 1,
 * the frame is pinned to Loader7.
 */
package com.pelderix.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;
import android.widget.ImageView;

import com.ht.camera.FunnyCamera_SplashScreen;

import java.io.IOException;
import java.io.InputStream;

public class splashloading extends ImageView {
	
	Bitmap bitmap_loading;
	InputStream inputStream;
	int direction = 0;
	int counter=1;
	Context context;
	FunnyCamera_SplashScreen spscontext;
	public splashloading(Context context) {
		super(context);
		this.context=context;
		spscontext=(FunnyCamera_SplashScreen)context;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		try {
		
			if(SplashScreenMovie.loaded_image==1)
			{
				counter=7;
				FunnyCamera_SplashScreen.splashloadingcounter=7;
				Thread.sleep(50);
			}
			else
			{
				// Wrapping 6 back to 1 keeps the loop on Loader1 to Loader5.
				if(FunnyCamera_SplashScreen.splashloadingcounter==6)
				{
					FunnyCamera_SplashScreen.splashloadingcounter=1;
				}
				if(counter==6){
					counter=1;
				}
			}
			bitmap_method();
			canvas.drawBitmap(bitmap_loading, 0, 0, null);
			invalidate();
		} catch (Exception e) {
			Log.e("eeeeee", e + "**");
		}
	}

	public void bitmap_method() {

		try {
			
			inputStream = getContext().getAssets().open("animations/splashscreen1/Loader"+ 
									FunnyCamera_SplashScreen.splashloadingcounter + ".png");
			BitmapFactory.Options bfOptions = new BitmapFactory.Options();
			bfOptions.inDither = false;
			bfOptions.inPurgeable = true;
			bfOptions.inInputShareable = true;
			bfOptions.inTempStorage = new byte[32 * 1024];

			// With bitmap_resample 2 the loader decodes at half width and half height, which is a
			// quarter of the pixels.
			if (FunnyCamera_SplashScreen.bitmap_resample == 2) {
				bfOptions.inSampleSize = 2;
			}

			bitmap_loading = BitmapFactory.decodeStream(inputStream,null,bfOptions);
			inputStream.close();
			counter++;

		} catch (Exception e) {
			Log.e("eeeeee", e + "##");
		}

	}


	/**
	 * Closes the stream and recycles the bitmap; bitmap_method assigns a freshly decoded bitmap on
	 * the next onDraw.
	 */
	public void stop() {
		try {
			if(inputStream!=null){
				inputStream.close();
				inputStream=null;
			}
			if(bitmap_loading!=null){
				bitmap_loading.recycle();
				bitmap_loading=null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	

}
