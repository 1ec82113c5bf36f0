/*
 * Abstract base activity that gives subclasses shared UI helpers: one tracked progress dialog,
 * centered long toasts, a three-button alert, a network check, and launchers for other screens,
 * the browser, the dialer and an email chooser. A phone call runs callDialog, then simCheck, then
 * either a direct call or callFacility. mPhonenumber is set in callDialog and read in simCheck, so
 * simCheck only works after callDialog. The public dialogState and callFacilityDialogState flags
 * are true while their dialog is on screen.
 */
package com.ht.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.Toast;

public abstract class BaseAcitity extends Activity {
	
	
	
	public boolean dialogState=false; 
	public boolean callFacilityDialogState=false; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before any subclass setContentView, because the window
		// feature must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Holds at most one progress dialog and is null when none is shown.
	 */
	private ProgressDialog mProgressDialog;

	protected void showProgress(String msg) {
		// An open dialog is dismissed first so the reference to it is not overwritten while it is
		// still showing.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			dismissProgress();
		}
		mProgressDialog = ProgressDialog.show(this,
				getResources().getString(R.string.app_name), msg);
	}

	protected void dismissProgress() {
		if(mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	protected void showToast(String msg) {		
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through a button; callback gets 1 for bt1,
	 * 2 for bt2 and 3 for the neutral "Cancel", and resid is the icon resource.
	 */
	protected void showAlert(String title, String msg, String bt1, String bt2, int resid, final Callback callback) {
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setMessage(msg)
		.setCancelable(false)
		.setIcon(resid)
		.setPositiveButton(bt1, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onSucess(1);
				dialog.dismiss();
			}
		})
		.setNegativeButton(bt2, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onSucess(2);
				dialog.dismiss();
			}
		})
		.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onSucess(3);
				dialog.dismiss();
			}
		})
		.create().show();
	}
	
	public interface Callback {
		public void onSucess(int which);
	}
	/**
	 * Returns true only if an active network exists and reports connected; with no active network
	 * it shows a toast and returns false, while a present but disconnected network returns false
	 * silently.
	 */
	public boolean networkStatus(Activity a) {
		boolean status = false;
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null)
			status = activeNetwork.isConnected();
		else	
		showToast("Network UnAvailable");
		
		
		return status;
	}
	
	public void intentToNextScreen(Class<?> cls)
	{
		Intent intent = new Intent(getApplicationContext(),cls);
		startActivity(intent);
	
	}
	
	
	/**
	 * The URL opens with ACTION_VIEW only when networkStatus passes; otherwise the user sees only
	 * its toast.
	 */
	public void intentToWebView(String strurl) {
		if (networkStatus(this)) {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(strurl));
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(i);
		} 

	}
	
	
	
	String mPhonenumber,mEmail;
	
	public void callDialog(String phonenumber) {
		mPhonenumber = phonenumber;
		Log.e("mPhonenumber@55", mPhonenumber);
	
		android.app.AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Help");
		alert.setMessage("Are you sure to call  \""+mPhonenumber+"\" to Contact");
		alert.setCancelable(false);
		// Set while the confirm dialog is open; either button clears it.
		dialogState=true;
		callFacilityDialogState=false;

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichbutton) {
				dialogState=false;
				dialog.dismiss();
			}
		});

		alert.setPositiveButton("Call", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichbutton) {

				
				// simCheck decides whether the call is actually placed.
				simCheck();
				dialogState=false;
				dialog.dismiss();
			}
		});

		 AlertDialog dialog = alert.create();
		    dialog.show();
	}
	
	/**
	 * Only SIM_STATE_READY places the call; ABSENT, NETWORK_LOCKED, PIN_REQUIRED, PUK_REQUIRED and
	 * UNKNOWN show callFacility, and any other state does nothing.
	 */
	public void simCheck() {
		TelephonyManager telMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE); 

		int simState = telMgr.getSimState();

		switch (simState) {

		case TelephonyManager.SIM_STATE_ABSENT :
			Log.e("SIM_STATE_ABSENT", "SIM_STATE_ABSENT");
			callFacility();
			break;        

		case TelephonyManager.SIM_STATE_NETWORK_LOCKED :
			Log.e("SIM_STATE_NETWORK_LOCKED", "SIM_STATE_NETWORK_LOCKED");
			callFacility();
			break;

		case TelephonyManager.SIM_STATE_PIN_REQUIRED :
			Log.e("SIM_STATE_PIN_REQUIRED", "SIM_STATE_PIN_REQUIRED");
			callFacility();
			break;

		case TelephonyManager.SIM_STATE_PUK_REQUIRED :
			callFacility();
			Log.e("SIM_STATE_PUK_REQUIRED", "SIM_STATE_PUK_REQUIRED");
			break;

		case TelephonyManager.SIM_STATE_READY :
			Log.e("SIM_STATE_READY", "SIM_STATE_READY");
			Intent CallIntent = new Intent(Intent.ACTION_CALL); 
			// ACTION_CALL dials without further confirmation, so "12345" becomes "tel:12345".
			CallIntent.setData(Uri.parse("tel:"+mPhonenumber)); 
			startActivity(CallIntent);
			break;

		case TelephonyManager.SIM_STATE_UNKNOWN :
			callFacility();
			Log.e("SIM_STATE_UNKNOWN", "SIM_STATE_UNKNOWN");
			
			break;
		}

	}
	
	public void callFacility() {
		android.app.AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Alert");
		alert.setMessage("Call facility is not available!!!");
		alert.setCancelable(false);
		// Stays true until the "ok" button is pressed.
		callFacilityDialogState=true;

		alert.setNegativeButton("ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichbutton) {
				dialog.dismiss();
				callFacilityDialogState=false;
				
			}
		});

		

		AlertDialog dialog = alert.create();
		dialog.show();
	}
	
	
	/**
	 * Passes the single address as a one-element EXTRA_EMAIL array with a fixed subject and empty
	 * body, and lets the user pick the mail app from a chooser.
	 */
	public void email(String To)
	{
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

    	emailIntent.setType("text/plain");

    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{To});

    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sample Developer Android App ");
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");

    	startActivity(Intent.createChooser(emailIntent, "Send mail..."));
	}
}
