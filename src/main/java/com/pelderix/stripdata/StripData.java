/*
 * Holds one sprite strip's settings as fields copied unchanged from the constructor;
 * StripConstants fills the vertical size with half the asset bitmap's dimensions and the
 * horizontal size with 386 by 255.
 */
package com.pelderix.stripdata;

public class StripData {
	public String _dir; // assets directory path
	public String _prefix; // sprite image prefix
	public int _count; // sprite image count
	public int _width_vertical, _height_vertical;
	public int _width_horizontal, _height_horizontal;
	/**
	 * Package-private, unlike the other fields.
	 */
	int _voice;

	public StripData(String dir, String prefix, int count, int width_vertical,
			int height_vertical, int width_horizontal, int height_horizontal,
			int voice_resource_id) {
		this._dir = dir;
		this._prefix = prefix;
		this._count = count;
		this._width_vertical = width_vertical;
		this._height_vertical = height_vertical;
		this._width_horizontal = width_horizontal;
		this._height_horizontal = height_horizontal;
		this._voice = voice_resource_id;
	}
}
