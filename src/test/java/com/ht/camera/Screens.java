package com.ht.camera;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The display's part of a run: draws the screen's frames, as views are never drawn by themselves here. */
public class Screens {

	public static Bitmap drawFrame(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap frame = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(frame));
		shadowOf(Looper.getMainLooper()).idle();
		return frame;
	}

	/** Draws frames until the screen starts another one, and returns that one's intent. */
	public static Intent drawUntilNextScreen(Activity activity) {
		for (int frame = 0; frame < 200; frame++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			drawFrame(activity);
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Lets the main thread and the app's background tasks run until done holds (5 s at most). */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int waited = 0; waited < 5000 && !done.getAsBoolean(); waited += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Fails unless the asset stream that the view read its frame from is closed. */
	public static void assertStreamClosed(View view) throws Exception {
		Field stream = view.getClass().getDeclaredField("inputStream");
		stream.setAccessible(true);
		try {
			((InputStream) stream.get(view)).available();
			fail(view.getClass().getSimpleName() + " left its asset stream open");
		} catch (IllegalStateException closed) {
		}
	}

	public static void screenshot(Activity activity, String name) throws IOException {
		File folder = new File("target/screens");
		folder.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(folder, name + ".png"))) {
			drawFrame(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
