/*
 * Shows a centred toast, inflated from the toastcustomized layout with the given text, as soon as
 * the object is constructed.
 */
package com.ht.camera;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastCustomized extends Toast {

	Context g_context;

	public ToastCustomized(Context context, String str_toast) {
		super(context);
		g_context = context;
		toastMethod(str_toast);
	}

	private void toastMethod(String str_toast){
		LayoutInflater inflater = (LayoutInflater) g_context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent, so it is not attached to any parent view.
		View layout = inflater.inflate(R.layout.toastcustomized, null);

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(str_toast);

		// The toast shown is a new Toast made here, not this object, which never gets a view or
		// text.
		Toast toast = new Toast(g_context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();

	}

}
