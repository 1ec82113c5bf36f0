/*
 * Checks that the edit, gallery and share screens each hold a banner whose unit id equals
 * SplashScreenAdmob.bannerId. The banner must be the first child of R.id.r1. Each screen is built
 * with the helper from its own test, and the gallery gets one saved picture first.
 */
package com.ht.camera;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void theEditGalleryAndShareScreensHoldTheBannerInR1() throws Exception {
		assertBanner(LuminosityScreenTest.editScreen("5"));
		GalleryScreenTest.putPictures(1);
		assertBanner(Robolectric.buildActivity(GalleryScreen.class).setup().get());
		assertBanner(SharefbtwtgmailTest.shareScreen(1));
	}

	private static void assertBanner(Activity screen) {
		// If child 0 is not an AdView, the cast fails the test before the id is compared.
		AdView banner = (AdView) ((ViewGroup) screen.findViewById(R.id.r1)).getChildAt(0);
		assertEquals(SplashScreenAdmob.bannerId, banner.getAdUnitId());
	}
}
