/*
 * Checked exception whose only payload is the message passed to its constructor.
 */
package com.pelderix.anim;

public class BadValueException extends Exception {
	public BadValueException(String msg) {
		super(msg);
	}
}
