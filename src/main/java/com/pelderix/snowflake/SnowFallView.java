/*
 * Draws FLAKES copies of a snowflake bitmap and moves each one by its own step every frame,
 * wrapping at the edges. Positions are created on the first draw that has a non-zero size, because
 * width and height are unknown in the constructor. Each onDraw then posts the next redraw, so the
 * animation keeps itself running. Direction and delay are copied once, so later changes to the
 * static fields do not reach a view that already exists.
 */
package com.pelderix.snowflake;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.ht.camera.FunnyCamera_SplashScreen;
import com.ht.camera.R;

import java.util.Random;

/**
 * Falling snowflakes, drawn frame after frame. FunnyCamera_SplashScreen.snow_direction (read when
 * the view is made) says where they fall: 1 down, 2 right, 3 left, 4 up; threadSpeed is the pause
 * in milliseconds between frames.
 */
public class SnowFallView extends View {

	static final int FLAKES = 40;
	Bitmap snowflake;
	int direction;
	int frameDelay;
	float[] flake_x, flake_y, flake_step;
	Random random = new Random();

	public SnowFallView(Context context) {
		super(context);
		snowflake = BitmapFactory.decodeResource(getResources(), R.drawable.image_snowflake);
		direction = FunnyCamera_SplashScreen.snow_direction;
		frameDelay = FunnyCamera_SplashScreen.threadSpeed;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Random.nextInt(0) would throw, so an unmeasured view draws nothing. This early return
		// also posts no next frame.
		if (width == 0 || height == 0) {
			return;
		}
		if (flake_x == null) {
			flake_x = new float[FLAKES];
			flake_y = new float[FLAKES];
			flake_step = new float[FLAKES];
			for (int i = 0; i < FLAKES; i++) {
				flake_x[i] = random.nextInt(width);
				flake_y[i] = random.nextInt(height);
				// Each flake moves 2 to 7 px per frame.
				flake_step[i] = 2 + random.nextInt(6);
			}
		}
		for (int i = 0; i < FLAKES; i++) {
			if (direction == 2) {
				// With width 100, a flake at x = 98 with step 3 moves to 101 % 100 = 1.
				flake_x[i] = (flake_x[i] + flake_step[i]) % width;
			} else if (direction == 3) {
				// Java's % keeps the sign of the dividend, so width is added first. For x = 1,
				// step 4, width 100: (1 - 4 + 100) % 100 = 97.
				flake_x[i] = (flake_x[i] - flake_step[i] + width) % width;
			} else if (direction == 4) {
				flake_y[i] = (flake_y[i] - flake_step[i] + height) % height;
			} else {
				// Any direction other than 2, 3 or 4 falls down, including 1.
				flake_y[i] = (flake_y[i] + flake_step[i]) % height;
			}
			canvas.drawBitmap(snowflake, flake_x[i], flake_y[i], null);
		}
		postInvalidateDelayed(frameDelay);
	}
}
