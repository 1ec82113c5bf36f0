/*
 * Plays a splash animation from numbered PNG frames in the assets, scaled to the screen width and
 * roughly centred. Each onDraw steps the frame, sleeps 50 ms on the drawing thread, decodes the
 * frame and invalidates, so drawing loops on its own. The frames run up and back down once; on
 * returning to the first frame it calls the splash activity's alam_method and then keeps showing
 * that frame. Along the way it advances the shared splashloadingcounter and sets loaded_image,
 * both of which splashloading reads.
 */
package com.pelderix.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.ht.camera.FunnyCamera_SplashScreen;

import java.io.IOException;
import java.io.InputStream;

public class SplashScreenMovie extends ImageView  {
	
	float  IMAGEWIDTH=290;
	float  IMAGEHEIGHT=325;
    float DEFAULT_PHONE_WIDTH=320;
    float DEFAULT_PHONE_HEIGHT=480; 
		
	
	float _width;
	float _height;
    String TAG="SplashScreenMovie";      
	
	private float ratio_x;
	private float ratio_y;
	private float image_width=IMAGEWIDTH;
	private float image_height=IMAGEHEIGHT;
	private float _x;
	private float _y;
	private int size=14;
	int increment_decrement=0;
	int splashscreenmovie_counter=1;
	int flag_loadinganim=0;
	public static int loaded_image=0;
	FunnyCamera_SplashScreen spscontext;
	private Drawable drawable_custom;
	Bitmap bitmap_hologram;
	InputStream inputStream;
	
	/**
	 * The context must be a FunnyCamera_SplashScreen, otherwise the cast throws.
	 */
	public SplashScreenMovie(Context context, int w,int h) {
		super(context);
		spscontext=(FunnyCamera_SplashScreen)context;
		
		reset(w,h);
		
	}
	public void reset(int w,int h) {
		
		drawable_custom=null;
		 _width=w;
		_height=h;
		ratio_x=_width/DEFAULT_PHONE_WIDTH;
		ratio_y=_height/DEFAULT_PHONE_HEIGHT;
		image_width=IMAGEWIDTH*ratio_x;
		// Height also scales by ratio_x, which keeps the 290x325 aspect: width 640 gives ratio 2,
		// a 580x650 picture and _x = 320 - 290 = 30, while _y centres only 60 percent of the
		// height.
		image_height=IMAGEHEIGHT*ratio_x;
		_x=_width/2-image_width/2;
		_y=(float) (_height/2-(image_height*(.6))/2);
		
	}	
	@Override
	public String toString() {
		return "SplashScreenMovie [image_width=" + getImageWidth() + ", image_height=" + getImageHeight()
				+ ", _x=" + _x + ", _y=" + _y + "]";
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		bitmap_hologram_method();
		invalidate();
		drawable_custom.setBounds(getX1(), getY1(), getX1()+getImageWidth(), getY1()+getImageHeight());
	    drawable_custom.draw(canvas);
	    super.onDraw(canvas);
	}
	
	public void bitmap_hologram_method() {
		try{	
			// Starting at 1, the counter loads frames 2 to 15 going up (the switch happens at 14,
			// then it still increments), then 14 down to 1. After alam_method the mode is 2 and
			// the counter stays at 1.
			if(increment_decrement==0)
		{
			if(splashscreenmovie_counter==size){
				increment_decrement=1;
			}
			splashscreenmovie_counter++;	
		}
		else if (increment_decrement==1)
		{
			if(splashscreenmovie_counter==1){
				
				increment_decrement=2;
				spscontext.alam_method();
			}
			else{
				splashscreenmovie_counter--;
				// loaded_image is static, so once set it stays 1 for every instance in the
				// process.
				if(splashscreenmovie_counter<=4)
				{
					loaded_image=1;
				}
			}
			
		}
		Thread.sleep(50);	
		
		// flag_loadinganim runs from 0 to 4, so splashloadingcounter advances once every five
		// frames.
		if(flag_loadinganim==4)
		{
			FunnyCamera_SplashScreen.splashloadingcounter++;	
			flag_loadinganim=0;
		}
		else{
			flag_loadinganim++;
		}
		// %04d zero-pads the counter, so frame 7 opens trans_image_0007.png.
		inputStream = getContext().getAssets().open("animations/splashscreenmovie/trans_image_"+String.format("%04d", splashscreenmovie_counter)+".png");		
		BitmapFactory.Options bfOptions=new BitmapFactory.Options();
		bfOptions.inDither=false;                 
		bfOptions.inPurgeable=true;                 
		bfOptions.inInputShareable=true;            
		bfOptions.inTempStorage=new byte[32 * 1024];
		bitmap_hologram = BitmapFactory.decodeStream(inputStream,null,bfOptions);
		inputStream.close();
		drawable_custom=new BitmapDrawable(bitmap_hologram);
	}catch(Exception e){
		Log.e("eeeeee",e+"**");
	}
		
	}
	
	private int getX1() {
	    return (int) Math.abs(_x);
	  }
	private int getY1() {
		    return (int) Math.abs(_y);
		  }
	private int getImageWidth() {
		    return (int) Math.abs(image_width);
		  }
	private int getImageHeight() {
		    return (int) Math.abs(image_height);
		  }

	public void stop() {
		try{
			
			drawable_custom=null;
			if(bitmap_hologram!=null){
				bitmap_hologram.recycle();
				bitmap_hologram=null;
			}
			if(inputStream!=null){
				inputStream.close();
				inputStream=null;
			}
			spscontext=null;
		}catch(IOException e){
			e.printStackTrace();
		}
	}

}
