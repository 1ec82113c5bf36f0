package com.pelderix.anim;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * A box that is moved and resized on the screen through queued
 * transformations.
 */
public class BoxF {
	private static final String TAG = BoxF.class.getName();

	/** Stores transformations required for Anime. */
	private static ArrayList<BoxF> _transformations = new ArrayList<BoxF>();

	private static int _speed = 2;

	/** distance between two fingers at which anchoring was done */
	private float _ad;
	/** diff between _ax and _x */
	private float _dax;
	/** diff between _ay and _y */
	private float _day;
	/** Logical Position Top-Left x starts with 0 */
	public float _x;
	/** Logical Position Top-Left y starts with 0 */
	public float _y;
	/** width */
	public float _width;
	/** height */
	public float _height;

	public BoxF(int px, int py, int wd, int ht) {
		_x = px;
		_y = py;
		_width = wd;
		_height = ht;

	}

	public BoxF(float px, float py, float wd, float ht) {
		_x = px;
		_y = py;
		_width = wd;
		_height = ht;
	}

	/**
	 * Receives physical touch screen location and sets that as the anchor
	 * point. Calculate the diff between x and ax, and y and ay
	 */
	public void setAnchor(float ax, float ay, float ad) {

		_dax = _x - ax;
		_day = _y - ay;
		_ad = ad;
	}

	/**
	 * Update object box with the next transformation. Returns true if there 
	 * is a transformation to be done.
	 */
	public boolean transform() {
		boolean has_transform = false;
		if (_transformations.size() > 0) {
			// Copies the queued step's geometry into this box.
			BoxF transform = _transformations.remove(0);
			_x = transform._x;
			_y = transform._y;
			_width = transform._width;
			_height = transform._height;
			has_transform = true;
		}
		return has_transform;
	}

	public boolean isTransforming() {
		return _transformations.size() > 0;
	}

	public Rect getRect() {
		return new Rect(getSX(), getSY(), (getSX() + getSWidth()), (getSY() + getSHeigth()));
	}

	public int getSX() {
		return Math.round(_x);
	}

	public int getSY() {
		return Math.round(_y);
	}

	public int getSWidth() {

		return Math.round(_width);
	}

	public int getSHeigth() {

		return Math.round(_height);
	}

	/**
	 * Check if the point falls within the bounds.
	 */
	public boolean inBounds( float x, float y) {
		return (x > _x) &&
				(y > _y) &&
				(x < (_x + _width)) &&
				(y < (_y + _height));
	}

	public String toString() {
		return "x="+Math.round(_x)+
			", y="+Math.round(_y)+
			",wd="+Math.round(_width)+
			",ht="+Math.round(_height);
	}

	// dynamic

	public void moveAnchor(float px, float py, float distance) {

		float tx = _x;
		float ty = _y;

		float twidth = _width;
		float theight = _height;
		// New finger distance over old, the inverse of Anime: fingers spreading from 100 to 200
		// doubles the size. An _ad of 0 gives an infinite ratio, which the 800 cap rejects for a
		// positive height.
		float ratio = distance / _ad;
		float dx = tx - _dax * ratio - px;
		float dy = ty - _day * ratio - py;
		float new_height = theight * ratio;
		if (new_height < 10 || new_height > 800) {
			return;
		}
		float new_width = twidth * ratio;
		float delta_height = new_height - theight;
		float delta_width = new_width - twidth;

		
		float distance2 = (float)Math.sqrt(dx * dx + dy * dy);
		if (Math.abs( delta_height) <= _speed) {
			tx = tx - dx;
			ty = ty - dy;
			BoxF r = new BoxF(tx, ty, new_width, new_height);
			_transformations.add(r);
		} else {
			// If distance2 is below _speed, the whole change is one step.
			int ticks = Math.max(1, (int)Math.abs(distance2 / _speed));
			float wr = delta_width / ticks;
			float hr = delta_height / ticks;
			float xr, yr;
			xr = dx / ticks;
			yr = dy / ticks;
		
			for (int i = 0; i < ticks; i++) {
				tx = tx - xr;
				ty = ty - yr;
				twidth = twidth + wr;
				theight = theight + hr;
				BoxF r = new BoxF(tx, ty, twidth, theight);
				_transformations.add(r);
			}	
		}
		
		_ad = distance;
		_dax = tx - px;
		_day = ty - py;

		
	}

	public void move(float px, float py) {
		float tx = _x;
		float ty = _y;

		float twidth = _width;
		float theight = _height;
		float dx = tx - px;
		float dy = ty - py;
		
		float distance = (float)Math.sqrt(dx * dx + dy * dy);
		if (distance <= _speed) {
			tx = tx - dx;
			ty = ty - dy;
			BoxF r = new BoxF(tx, ty, twidth, theight);
			_transformations.add(r);
		} else {
			// Each step is dx/ticks, so the last one lands exactly on the target. Distance 5 at
			// speed 2 gives 2 steps of 2.5.
			int ticks = (int)Math.abs(distance  / _speed);
			float xr, yr;
			xr = dx / ticks;
			yr = dy / ticks;
		
			for (int i = 0; i < ticks; i++) {
				tx = tx - xr;
				ty = ty - yr;
				BoxF r = new BoxF(tx, ty, twidth, theight);
				_transformations.add(r);
			}	
		}
		
	}

	public void grow( float ratio) {
		float tx = _x;
		float ty = _y;
		float twidth = _width;
		float theight = _height;
		float new_height = theight * ratio;
		if (new_height < 10 || new_height > 800) {
			return;
		}
		float new_width = twidth * ratio;
		float delta_height = new_height - theight;
		float delta_width = new_width - twidth;
		if (Math.abs(delta_height) <= _speed) {
			BoxF r =  new BoxF(tx - delta_width/2, ty  - delta_height/2, new_width, new_height);
			_transformations.add(r);
		} else {

			// Half of each size step shifts the corner so the box grows around its centre.
			int ticks = (int)Math.abs(delta_height / _speed);
			float wr = delta_width / ticks;
			float hr = delta_height / ticks;
			float xr = wr/2.0f;
			float yr = hr/2.0f;
		
			
			for (int i = 0; i < ticks; i++) {
				tx = tx - xr;
				ty = ty - yr;
				twidth = twidth + wr;
				theight = theight + hr;
				BoxF r = new BoxF(tx, ty, twidth, theight);
			
					_transformations.add(r);
			}	
		}
		
	}

}
