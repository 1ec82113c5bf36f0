/*
 * Checks the animal grid against its assets folder, and that a tap opens the camera with the
 * chosen animal and its overlay size set. tapAnimal is also the way other tests reach the camera
 * screen: it builds a new grid, clicks the named cell and builds the activity from the exact
 * intent that was started.
 */
package com.ht.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.pelderix.anim.Anime;
import com.pelderix.preview.ZoobleCameraPreviewluminosity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GridviewinflaterActivityTest {

	@Test
	public void listsEachAnimalOfTheAssetsFolderByName() throws Exception {
		GridviewinflaterActivity grid = Robolectric.buildActivity(GridviewinflaterActivity.class).setup().get();
		GridView gv = (GridView) grid.findViewById(R.id.gv);
		List<String> listed = new ArrayList<String>();
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			TextView name = (TextView) gv.getAdapter().getView(i, null, gv).findViewById(R.id.txt_username);
			listed.add(name.getText().toString());
		}
		List<String> assets = new ArrayList<String>();
		for (String file : grid.getAssets().list(GridviewinflaterActivity.str_animalspath)) {
			// The expected list strips ".png" from every listed file, so it matches only if the
			// folder holds nothing but PNGs, since the screen drops other names.
			assets.add(file.replace(".png", ""));
		}
		assertEquals(assets, listed);
		// This guards against both lists being empty and still equal.
		assertTrue(listed.containsAll(Arrays.asList("deer", "elephant")));
	}

	@Test
	public void aTapOpensTheCameraWithTheAnimalSizedFromItsPicture() {
		tapAnimal("elephant");
		assertEquals("elephant", FunnyCamera_SplashScreen.animalName);
		// the 320x216 picture, halved, on the 320 px base the overlay is scaled against
		assertEquals(160, ZoobleCameraPreviewluminosity.img_w);
		assertEquals(108, ZoobleCameraPreviewluminosity.img_h);
		// The overlay width must be exactly half the screen width. Its height is only checked to
		// be positive.
		assertEquals(ZoobleCameraPreviewluminosity._sWidth / 2, Anime.getInstance().getWidth());
		assertTrue(Anime.getInstance().getHeigth() > 0);
	}

	/** Taps the animal on a new grid and opens the camera screen that the tap starts. */
	public static ZoobleCameraPreviewluminosity tapAnimal(String animal) {
		GridviewinflaterActivity grid = Robolectric.buildActivity(GridviewinflaterActivity.class).setup().get();
		GridView gv = (GridView) grid.findViewById(R.id.gv);
		for (int i = 0; i < gv.getAdapter().getCount(); i++) {
			// getItem returns the name string, and the click passes the position as its id,
			// matching getItemId. If no name matches, nothing starts and next.getComponent() fails
			// the test.
			if (animal.equals(gv.getAdapter().getItem(i))) {
				gv.performItemClick(gv.getAdapter().getView(i, null, gv), i, i);
			}
		}
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(ZoobleCameraPreviewluminosity.class.getName(), next.getComponent().getClassName());
		// Building from next hands the tap's intent to the camera screen.
		return Robolectric.buildActivity(ZoobleCameraPreviewluminosity.class, next).setup().get();
	}
}
