/*
 * Turns accelerometer readings into start and stop callbacks for a shake. The constructor
 * registers the listener at UI rate, but only if the device has an accelerometer. Each reading
 * updates lastShake and the shaking flag, so shakingStarted fires once per shake and
 * shakingStopped only follows it. close unregisters the listener.
 */
package com.pelderix.preview;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer: a net force (beyond gravity, in g) over the threshold starts a
 * shake, and gap milliseconds without one stop it.
 */
public class Shaker implements SensorEventListener {

	public interface Callback {
		void shakingStarted();

		void shakingStopped();
	}

	SensorManager manager;
	double threshold;
	long gap;
	Callback callback;
	long lastShake = 0;
	boolean shaking = false;

	public Shaker(Context context, double threshold, long gap, Callback callback) {
		this.threshold = threshold;
		this.gap = gap;
		this.callback = callback;
		manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void close() {
		manager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		double x = event.values[0], y = event.values[1], z = event.values[2];
		// The magnitude is expressed in g, minus 1, so a device at rest reads about 0. A reading
		// of about 19.6 m/s² gives about 2.0 - 1 = 1.0.
		double netForce = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH - 1.0;
		long now = SystemClock.uptimeMillis();
		if (netForce > threshold) {
			lastShake = now;
			if (!shaking) {
				shaking = true;
				callback.shakingStarted();
			}
		} else if (shaking && now - lastShake > gap) {
			shaking = false;
			callback.shakingStopped();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
