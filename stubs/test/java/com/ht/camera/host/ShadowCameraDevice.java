/*
 * Stand-in for the camera device on the Robolectric host: a shadow of android.hardware.Camera whose
 * takePicture calls the shutter callback only when one is given and hands the JPEG callback the
 * picture set by the run (the scene in front of the lens).
 */
package com.ht.camera.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {

	private static byte[] scene = new byte[0];
	@RealObject
	private Camera camera;

	/** The JPEG bytes that the next picture holds. */
	public static void setScene(byte[] jpeg) {
		scene = jpeg;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		if (shutter != null) {
			shutter.onShutter();
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(scene, camera);
		}
	}
}
