/*
 * Exercises BaseAcitity's helpers through an empty subclass: progress dialog, toast, three-button
 * alert, web address gated on a network, call dialog gated on the SIM state, and the e-mail
 * chooser. JUnit creates a new test instance per method, so each test gets a freshly built screen.
 * Dialog buttons are pressed with click, which idles the main looper so anything the press posted
 * has run before the assertions.
 */
package com.ht.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** BaseAcitity is a base for screens: a short screen built on it is its caller here. */
@RunWith(RobolectricTestRunner.class)
public class BaseAcitityTest {

	/**
	 * The class is static, so it has the no-argument constructor the activity builder needs.
	 */
	public static class Screen extends BaseAcitity {
	}

	private final Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

	@Test
	public void showProgressShowsOneDialogAtATimeAndDismissProgressClosesIt() {
		screen.showProgress("Loading");
		ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		// A second call dismisses the first dialog instead of stacking a new one on top of it.
		screen.showProgress("Saving");
		assertFalse(first.isShowing());
		Dialog second = ShadowDialog.getLatestDialog();
		assertEquals("Saving", shadowOf((ProgressDialog) second).getMessage().toString());
		screen.dismissProgress();
		// A repeated dismissProgress with no dialog showing must not throw.
		screen.dismissProgress();
		assertFalse(second.isShowing());
	}

	@Test
	public void showToastShowsTheMessage() {
		screen.showToast("Hello");
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachOfTheAlertsThreeButtonsCallsBackItsNumber() {
		List<Integer> answers = new ArrayList<Integer>();
		// Each round opens a new alert and presses one button. The callback must then report 1 for
		// positive, 2 for negative and 3 for neutral.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL }) {
			screen.showAlert("Title", "Message", "One", "Two", 0, answers::add);
			click(button);
		}
		assertEquals(List.of(1, 2, 3), answers);
	}

	@Test
	public void theWebAddressOpensOnlyWithANetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection. networkStatus then returns false and shows
		// the toast.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(screen.networkStatus(screen));
		assertEquals("Network UnAvailable", ShadowToast.getTextOfLatestToast());
		screen.intentToWebView("https://example.com");
		// A null here proves that no intent was sent while offline.
		assertNull(shadowOf(screen).getNextStartedActivity());

		// With a connected Wi-Fi network the check passes, and the address opens as an ACTION_VIEW
		// intent carrying the same data.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(screen.networkStatus(screen));
		screen.intentToWebView("https://example.com");
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("https://example.com", web.getDataString());
	}

	@Test
	public void theCallDialogCallsOnlyWithAReadySim() {
		TelephonyManager telephony = (TelephonyManager) screen.getSystemService(Context.TELEPHONY_SERVICE);
		// With a ready SIM, the positive button closes the dialog (dialogState goes false) and
		// starts ACTION_CALL with a tel: URI.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
		screen.callDialog("12345");
		assertTrue(screen.dialogState);
		click(DialogInterface.BUTTON_POSITIVE);
		assertFalse(screen.dialogState);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:12345", call.getDataString());

		// Without a SIM, the same confirm starts nothing. Instead it opens a second dialog,
		// tracked by callFacilityDialogState, which the negative button closes.
		shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		screen.callDialog("12345");
		click(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.callFacilityDialogState);
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(screen.callFacilityDialogState);
	}

	@Test
	public void emailOffersAChooserForTheAddress() {
		screen.email("help@example.com");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent in EXTRA_INTENT. The expected subject ends with a
		// space, and the comparison requires it exactly.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "help@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Sample Developer Android App ", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/**
	 * The click always targets the most recent alert.
	 */
	private static void click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
