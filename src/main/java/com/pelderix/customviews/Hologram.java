/*
 * Draws one animal picture from the app's assets over the camera preview, rotated to match the
 * preview's rotation angle and placed by the shared Anime singleton. reset picks reference
 * dimensions for the current rotation, scales the requested picture size to the view size and
 * hands the centred rectangle to Anime. Every onDraw reloads and rotates the PNG, then calls
 * invalidate, so the view keeps redrawing while it is attached. stop releases the bitmap and the
 * stream.
 */
package com.pelderix.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.pelderix.anim.Anime;
import com.pelderix.preview.ZoobleCameraPreviewluminosity;
import com.ht.camera.FunnyCamera_SplashScreen;

import java.io.InputStream;

public class Hologram extends ImageView  {

	private boolean hStartPlaying;
	int DEFAULT_PHONE_WIDTH=320;
	int DEFAULT_PHONE_HEIGHT=480;
	private double ratio_x;
	private double ratio_y;
	private int targetObject_x;
	private int targetObject_y;
	private double image_width=321;
	private double image_height=216;
	boolean keepAlive=true;
	double current_pos_x=0;
	double current_pos_y=0;
	
	Bitmap bitmap_hologram;
	Drawable drawable_hologram;
	ZoobleCameraPreviewluminosity zcplcontext;
	InputStream inputStream;
	double pos_x;
	double pos_y;
	
	int _width;
	int _height;
	final String TAG = "VIDEOPLAYER";
	private Anime anim;
	
    public boolean zooming=true;
	int desx =0;
	int srcx =10;
	private int alphaCount=0;
	private int increment = 1;
	/**
	 * The context must be a ZoobleCameraPreviewluminosity, otherwise the cast throws.
	 * reset(0,0,...) gives zero ratios, so the picture starts with zero size at the view's centre.
	 */
	public Hologram(Context context,int width,int height) {
		super(context);
		            
		zcplcontext=(ZoobleCameraPreviewluminosity)context;
		_width=width;
		_height=height;
		reset(0,0,width,height);
		
	}
	/**
	 * Rotation 0 or 180 uses a 320x480 reference phone, and any other angle uses the swapped
	 * 480x320. The requested size is a share of that reference: with rotation 0, image_wdth 160
	 * and width 640, ratio_x is 0.5 and image_width becomes 320.
	 */
	public void reset(int image_wdth,int image_hght,int width,int height) {
		if(ZoobleCameraPreviewluminosity.rotation_angle==0 || ZoobleCameraPreviewluminosity.rotation_angle==180)
		{
				image_width=321;
				image_height=216;
				DEFAULT_PHONE_WIDTH=320;
				DEFAULT_PHONE_HEIGHT=480;
		}
		else 
				{image_width=216;
				image_height=321;
				DEFAULT_PHONE_WIDTH=480;
				DEFAULT_PHONE_HEIGHT=320;
				}
		
		
		drawable_hologram=null;
		_width = width;
		_height = height;
		
		ratio_x=((double)image_wdth/(double)DEFAULT_PHONE_WIDTH);
		ratio_y=((double)image_hght/(double)DEFAULT_PHONE_HEIGHT);
		image_width=_width*ratio_x;
		image_height=_height*ratio_y;
		anim = Anime.getInstance();	
		Log.e("image_width ====  image_height",(int)image_width+"---"+(int)image_height);
		
		
		// Left and top put the picture's centre on the view's centre; in the example above the
		// left edge is 640/2 - 320/2 = 160.
		anim.setParams(width/2-(int) image_width/2, height/2-(int)image_height/2, (int)image_width, (int)image_height, _width, _height);
	}
	@Override
	public void onDraw(Canvas canvas) {
		
		bitmap_hologram_method();
		invalidate();
		// If no drawable has been loaded yet, the NullPointerException is caught and logged, and
		// the frame draws nothing.
		try{
			drawable_hologram.setBounds(anim.getX(),anim.getY(),anim.getX()+anim.getWidth(), anim.getY()+anim.getHeigth());
			drawable_hologram.draw(canvas);
		}catch(Exception e){
			Log.e("eeee",e+"##");
		}
		
		
	}
	public void bitmap_hologram_method() {
	try{
		FunnyCamera_SplashScreen.counter_hologram=1;

			// The asset path comes from the shared animalName, so "lion" gives
			// camerapreviewanimations/allcatageries/allitems/animals/lion.png; a missing file
			// throws, and the previous drawable is kept.
			FunnyCamera_SplashScreen.str_finalpath ="camerapreviewanimations/allcatageries/allitems/animals/"+FunnyCamera_SplashScreen.animalName+".png";
		inputStream = getContext().getAssets().open(FunnyCamera_SplashScreen.str_finalpath);
		
			BitmapFactory.Options bfOptions=new BitmapFactory.Options();
			bfOptions.inDither=false;                     
			bfOptions.inPurgeable=true;                   
			bfOptions.inInputShareable=true;              
			bfOptions.inTempStorage=new byte[32 * 1024]; 
	
			
				bitmap_hologram = BitmapFactory.decodeStream(inputStream,null,bfOptions);
				inputStream.close();
			
			Matrix matrix = new Matrix();

			// Rotating by 90 or 270 swaps the bitmap's width and height; the true flag filters the
			// result.
			matrix.postRotate(ZoobleCameraPreviewluminosity.rotation_angle);
			bitmap_hologram = Bitmap.createBitmap(bitmap_hologram, 0, 0, bitmap_hologram.getWidth(), bitmap_hologram.getHeight(), matrix, true);

			drawable_hologram=new BitmapDrawable(bitmap_hologram);
	}catch(Exception e){
		Log.e("eeehologram181eee",e+"*hologram*");
	}
		
	}

	public void setImage(Drawable dd) {
		
	}

	
	public void setReadFirstValue(boolean b) {
		Log.e("hologram setReadFirstValue","setReadFirstValue");
	}

	public void start() {
		Log.e("hologram start()","start()");
		hStartPlaying = true;
			
	}

	public void stop() {
		Log.e("hologram stop()","stop()");
		try{
			hStartPlaying=false;
			drawable_hologram=null;
			if(bitmap_hologram!=null){
				bitmap_hologram.recycle();
				bitmap_hologram=null;
			}
			if(inputStream!=null){
				inputStream.close();
				inputStream=null;
			}
			
		}catch(Exception e){
			
		}
	}
	public void stopondraw() {
		
		}

}
