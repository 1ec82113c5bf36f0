/*
 * Checked exception holding an optional animation name; toString appends " animation complete",
 * giving "null animation complete" when no name was given.
 */
package com.pelderix.anim;

public class AnimationOverException extends Exception {
	String _anim_name;
	public AnimationOverException() {
		super();
	}
	public AnimationOverException(String anim_name) {
		super();
		_anim_name = anim_name;
	}
	public String toString() {
		return _anim_name +" animation complete";
	}
}
