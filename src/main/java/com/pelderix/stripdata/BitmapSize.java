package com.pelderix.stripdata;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.ht.camera.FunnyCamera_SplashScreen;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the current animal's asset once, on construction, and publishes half its width and
 * height through the shared static fields.
 */
public class BitmapSize {
Bitmap   bitmap_hologram;
InputStream  inputstream_assets_one;
static public int bitmapwidth;
static public int bitmapheight;

String imgPath="";
public BitmapSize(Context context,String imgPath)
{
	this.context=context;	
	this.imgPath=imgPath;
	str_finalpath="camerapreviewanimations/allcatageries/allitems/animals/"+FunnyCamera_SplashScreen.animalName+".png";
    getBitmapWidth();
}
String str_finalpath="camerapreviewanimations/allcatageries/allitems/animals/"+FunnyCamera_SplashScreen.animalName;
Context context;
public  String getBitmapWidth()
{
		try {
			 inputstream_assets_one = context.getResources().getAssets().open(str_finalpath);
	        
		   BitmapFactory.Options bfOptions=new BitmapFactory.Options();
		   
		   bfOptions.inDither=false;                     //Disable Dithering mode
	       bfOptions.inPurgeable=true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
	       bfOptions.inInputShareable=true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
	      
	       // A 32 KB scratch buffer used by the decoder.
	       bfOptions.inTempStorage=new byte[32 * 1024];
	       
		   
		   Log.e("str_finalpath", str_finalpath+"####");	       
	        bitmap_hologram = BitmapFactory.decodeStream(inputstream_assets_one, null, bfOptions);
	        inputstream_assets_one.close();
	        
	        // Halved sizes, e.g. an 800x600 asset gives 400 and 300.
	        bitmapwidth=bitmap_hologram.getWidth()/2;
	        bitmapheight=bitmap_hologram.getHeight()/2;
	       
	        
		} catch (IOException e) {
		e.printStackTrace();
		Log.e("ee44ee", e+"");
	}

		// On IOException the statics keep their previous values, and that width is returned.
		return bitmapwidth+"";
}
}
