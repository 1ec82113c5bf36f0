/*
 * Checks that each of the four splash activities ends by starting GridviewinflaterActivity. The
 * launcher splash advances by drawn frames, the admob splash by two seconds of virtual looper
 * time, and FunnyCamera and SplashScreen are polled in real time through Screens.waitFor until a
 * started intent appears.
 */
package com.ht.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.pelderix.animalsscamera.FunnyCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Every splash screen ends on the grid. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

	@Test
	public void launcherSplashPlaysItsMovieThenOpensTheGrid() throws Exception {
		Activity splash = Robolectric.buildActivity(FunnyCamera_SplashScreen.class).setup().get();
		// One drawn frame is enough for both movie views to have closed their asset streams.
		// getChildAt(0) expects each frame layout's first child to be the movie view.
		Screens.drawFrame(splash);
		Screens.assertStreamClosed(((FrameLayout) splash.findViewById(R.id.frameLayoutBackgroundMovie)).getChildAt(0));
		Screens.assertStreamClosed(((FrameLayout) splash.findViewById(R.id.fl_img_loading)).getChildAt(0));
		// drawUntilNextScreen stops after 200 frames and may return null, so a splash that never
		// moves on fails at getComponent().
		Intent next = Screens.drawUntilNextScreen(splash);
		assertEquals(GridviewinflaterActivity.class.getName(), next.getComponent().getClassName());
		int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP;
		// Masking with both flags requires NEW_TASK and CLEAR_TOP to be set while allowing other
		// flags as well.
		assertEquals(flags, next.getFlags() & flags);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void funnyCameraOpensTheGridAfterItsPause() throws InterruptedException {
		assertEquals(GridviewinflaterActivity.class.getName(), waitForNextScreen(FunnyCamera.class));
	}

	@Test
	public void splashScreenOpensTheGridAfterTwoSeconds() throws InterruptedException {
		assertEquals(GridviewinflaterActivity.class.getName(), waitForNextScreen(SplashScreen.class));
	}

	@Test
	public void admobSplashOpensTheGridThroughGridinflatorAfterTwoSeconds() {
		SplashScreenAdmob splash = Robolectric.buildActivity(SplashScreenAdmob.class).setup().get();
		// idleFor moves the main looper's clock ahead two seconds and runs the posts that fall
		// due, with no real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(GridviewinflaterActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** The screen's own thread starts the next one: waits for it as the system would. */
	private static String waitForNextScreen(Class<? extends Activity> cls) throws InterruptedException {
		Activity splash = Robolectric.buildActivity(cls).setup().get();
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
		// line can still take it.
		Screens.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}
}
