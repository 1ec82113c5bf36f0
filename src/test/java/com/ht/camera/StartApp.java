package com.ht.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does (`mvn -B test -Dtest=StartApp`; not a test, so `mvn
 * test` leaves it out): the launcher activity from the manifest, its splash frames until it opens
 * the grid, then the grid. Prints each screen and the animals listed, and writes a screenshot of
 * each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		for (int frame = 0; frame < 10; frame++) {
			Screens.drawFrame(splash);
		}
		Screens.screenshot(splash, "1-" + splash.getClass().getSimpleName());
		Activity grid = open(Screens.drawUntilNextScreen(splash));
		GridView gv = (GridView) grid.findViewById(R.id.gv);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			System.out.println("grid lists: " + gv.getAdapter().getItem(i));
		}
		Screens.screenshot(grid, "2-" + grid.getClass().getSimpleName());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		System.out.println("screen: " + intent.getComponent().getClassName());
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
	}
}
