/*
 * Constructing ToastCustomized is enough to show the toast: the test makes no show call, reads the
 * toast back through ShadowToast, and finds the text in R.id.text.
 */
package com.ht.camera;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastCustomizedTest {

	@Test
	public void showsItsTextInTheAppsToastLayout() {
		new ToastCustomized(RuntimeEnvironment.getApplication(), "Saved");
		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals("Saved", text.getText().toString());
	}
}
