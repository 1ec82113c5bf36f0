/*
 * Checks the screen Sharefbtwtgmail shows for a saved picture: which of its two image views shows
 * the picture, the send intents of both share buttons, the buttons that finish it, and how it
 * reacts to a file it cannot read. Most tests build the screen through shareScreen. shareScreen
 * first writes the pictures with GalleryScreenTest.putPictures, then sets the static fields
 * GridviewinflaterActivity.newfolderpath and FunnyCamera_SplashScreen.currentimagefromgallery, and
 * only then builds the activity. The screen therefore depends on those fields being set before
 * setup runs.
 */
package com.ht.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharefbtwtgmailTest {

	@Test
	public void showsThePictureTiltedInTheViewOfItsShape() throws Exception {
		// Picture 2 is the 30x40 one measured below, and it lands in the portrait view
		// imageViewForPhoto. Picture 1, checked further down, lands in imageViewForPhoto_h with
		// the portrait view hidden.
		Sharefbtwtgmail share = shareScreen(2);
		ImageView portrait = (ImageView) share.findViewById(R.id.imageViewForPhoto);
		assertEquals(View.VISIBLE, portrait.getVisibility());
		assertEquals(View.GONE, share.findViewById(R.id.imageViewForPhoto_h).getVisibility());
		Bitmap shown = ((BitmapDrawable) portrait.getDrawable()).getBitmap();
		// a 30x40 picture turned by 4 degrees needs a larger box
		assertTrue(shown.getWidth() > 30 && shown.getHeight() > 40);
		// Pixel (0,0) is fully transparent (value 0). It lies in the part of the enlarged box that
		// the turned picture does not cover.
		assertEquals(0, shown.getPixel(0, 0));

		share = shareScreen(1);
		assertEquals(View.VISIBLE, share.findViewById(R.id.imageViewForPhoto_h).getVisibility());
		assertEquals(View.GONE, share.findViewById(R.id.imageViewForPhoto).getVisibility());
	}

	@Test
	public void bothShareButtonsSendThePictureWithTheMessage() throws Exception {
		// The sent subject is compared with this static title, so the test sets it before any
		// screen is built.
		GridviewinflaterActivity.str_title = "Animal Camera";
		for (int button : new int[] { R.id.Sharebutton, R.id.Sharebutton2 }) {
			// A fresh screen is built for each button, because getNextStartedActivity takes the
			// started intent off the queue once it has been read.
			Sharefbtwtgmail share = shareScreen(2);
			((EditText) share.findViewById(R.id.messageEditText)).setText("look at this");
			share.findViewById(button).performClick();
			Intent sent = shadowOf(share).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals("look at this", sent.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals("Animal Camera", sent.getStringExtra(Intent.EXTRA_SUBJECT));
			assertEquals(Uri.parse("file://" + GridviewinflaterActivity.newfolderpath + "2bitmap.png"),
					sent.getParcelableExtra(Intent.EXTRA_STREAM));
		}
	}

	@Test
	public void homeAndGalleryButtonsCloseTheScreen() throws Exception {
		Sharefbtwtgmail share = shareScreen(2);
		share.findViewById(R.id.btn_home).performClick();
		assertTrue(share.isFinishing());

		share = shareScreen(2);
		// The Gallery button is found by its label among btn_home's siblings; the cast means every
		// child of that parent must be a Button.
		ViewGroup buttons = (ViewGroup) share.findViewById(R.id.btn_home).getParent();
		for (int i = 0; i < buttons.getChildCount(); i++) {
			if ("Gallery".equals(((Button) buttons.getChildAt(i)).getText().toString())) {
				buttons.getChildAt(i).performClick();
			}
		}
		assertTrue(share.isFinishing());
	}

	@Test
	public void aPictureThatCannotBeReadClosesTheScreen() {
		// Unlike the other tests, this one sets only the picture path and skips shareScreen. The
		// screen is expected to finish already during setup.
		FunnyCamera_SplashScreen.currentimagefromgallery = GalleryScreenTest.folder() + "/unreadablebitmap.png";
		assertTrue(Robolectric.buildActivity(Sharefbtwtgmail.class).setup().get().isFinishing());
	}

	/** The share screen on a saved picture, as the gallery opens it. */
	static Sharefbtwtgmail shareScreen(int picture) throws Exception {
		GalleryScreenTest.putPictures(picture);
		// The trailing slash lets a picture name be appended directly, for example folder + "/" +
		// "2bitmap.png".
		GridviewinflaterActivity.newfolderpath = GalleryScreenTest.folder() + "/";
		FunnyCamera_SplashScreen.currentimagefromgallery = GridviewinflaterActivity.newfolderpath + picture + "bitmap.png";
		return Robolectric.buildActivity(Sharefbtwtgmail.class).setup().get();
	}
}
