package com.pelderix.anim;

import android.graphics.Rect;
import android.util.Log;

import com.pelderix.preview.ZoobleCameraPreviewluminosity;

import java.util.ArrayList;

/**
 * This class represents an image in Android. Animation needs Mathematical
 * operations like shifting by x percentage of total distance etc. It also
 * needs knowledge of Android screen width, height etc.
 */
public class Anime implements AnimationConstants {

	/** Logical Position Top-Left x starts with 0 */
	public float _x;
	/** Logical Position Top-Left y starts with 0 */
	public float _y;
	/** width */
	public float _width;
	/** height */
	public float _height;

	/**
	 * Created lazily by getInstance; destroy() clears it so the next call builds a new one.
	 */
	private static Anime instance;

	// rendering screen size
	private float screenWidth, screenHeight;

	/** Z Order */
	private int _zOrder = 0;

	/** Circle radius */
	private int _radius = 50;

	/** Zoom Anchor X */
	private float _ax;
	/** Zoom Anchor Y */
	private float _ay;
	/** diff between _ax and _x */
	private float _dax;
	/** diff between _ay and _y */
	private float _day;
	/** distance between two fingers at which anchoring was done */
	private float _ad;
	/** Current Frame */
	private int _currentFrame = 0;
	/** Animation Type: 1 sequential, 2 loop, 4 bounce */
	private int _type = 1;
	/** Animation Direction: 1 forward, 2 reverse */
	private int _direction = 1;
	/** Animation Num of Frames */
	private int _count;
	/** speed of animation */
	private int _speed = 3;

	/** Stores the place where the finger was pressed down */
	private int _fx, _fy;
	private boolean anchor;

	int vx = 2, tx = 0;

	public void setZoom(boolean b) {
		this.zooming = b;
	}

	private boolean zooming;

	/**
	 * Stores transformations required for Anime.
	 */
	private ArrayList<Anime> _transformations = new ArrayList<Anime>();
	private long start_time;
	/**
	 * Length in milliseconds of the interpolation run by updatePosition.
	 */
	private long total_time = 200;
	long time_now;

	public Anime() {
	}

	/**
	 * Each Anime, the step objects queued by moveAnchor and grow among them, holds its own position
	 * and size.
	 */
	public Anime(float px, float py, float wd, float ht) {
		_x = px;
		_y = py;
		_width = wd;
		_height = ht;

	}

	public static Anime getInstance() {
		if (instance == null) {
			instance = new Anime();

		}
		return instance;
	}

	/**
	 * 
	 * @param px
	 *            Logical starting Position in x
	 * @param py
	 *            Logical y position, starts with 0
	 * @param wd
	 *            Logical width
	 * @param ht
	 *            Logical height
	 * @param sw
	 *            device screen width
	 * @param sh
	 *            device screen height
	 */
	public Anime(float px, float py, float wd, float ht, float sw, float sh) {
		_x = px;
		_y = py;
		_width = wd;
		_height = ht;
		screenWidth = sw;
		screenHeight = sh;
	}

	public Anime(float px, float py, float wd, float ht, float sw, float sh,
			int cnt) {
		this(px, py, wd, ht, sw, sh);
		_count = cnt;
	}

	public void setParams(float x, float y, float wd, float ht, float sw,
			float sh) {

		// Only angles 0, 90, 180 and 270 are handled; any other angle leaves every field
		// unchanged.
		if (ZoobleCameraPreviewluminosity.rotation_angle == 0
				|| ZoobleCameraPreviewluminosity.rotation_angle == 180) {
			_x = x;
			_y = y;
			_width = wd;
			_height = ht;
			screenWidth = sw;
			screenHeight = sh;

		} else if (ZoobleCameraPreviewluminosity.rotation_angle == 90) {
			_x = x;
			_y = y;
			_width = wd;
			_height = ht;
			screenWidth = sw;
			screenHeight = sh;
			Log.e("90", "90____________________");

		} else if (ZoobleCameraPreviewluminosity.rotation_angle == 270) {
			_x = x - 222;
			_y = y;
			_width = wd;
			_height = ht;
			screenWidth = sw;
			screenHeight = sh;
			Log.e("270", "270####################");

		}

	}

	public void setAnchor1(float px, float py, int speed) {
		_ax = px;
		_ay = py;
		// Assertions run only when enabled, so otherwise speed is stored without any check.
		assert speed > 1 && speed < 100 : "speed should be between 1 and 100 "
				+ speed;
		_speed = speed;
	}

	/**
	 * Receives physical touch screen location and sets that as the anchor
	 * point. Calculate the diff between x and ax, and y and ay
	 */
	public void setAnchor(float ax, float ay, float ad) {
		// Offset from the touch point to the top-left corner, kept so the box follows the fingers
		// without jumping.
		_dax = _x - ax;
		_day = _y - ay;
		_ad = ad;
	}

	/**
	 * If there are transforms in the queue
	 */
	public boolean isTransforming() {
		return _transformations.size() > 0;
	}

	/**
	 * Moves the zoom anchor and queues the resulting transformations.
	 */
	public void moveAnchor(float px, float py, float distance) {
		// Movements under 10 px on both axes are ignored, so finger jitter queues nothing.
		int defX = (int) Math.abs(Math.abs(px - _x) - Math.abs(_dax));
		int defY = (int) Math.abs(Math.abs(py - _y) - Math.abs(_day));
		System.out.println("defX = " + defX + ",  defY = " + defY);
		if (defX < 10 && defY < 10) {
			return;
		}
		float tx = _x;
		float ty = _y;

		float twidth = _width;
		float theight = _height;
		// Old finger distance over new: with _ad 200 and distance 100 the ratio is 2, so height
		// 100 becomes 200. A distance of 0 gives an infinite ratio, which the 800 cap rejects for
		// a positive height.
		float ratio = _ad / distance;
		float dx = tx - _dax * ratio - px;
		float dy = ty - _day * ratio - py;
		float new_height = theight * ratio;
		if (new_height < 10 || new_height > 800) {
			return;
		}
		float new_width = twidth * ratio;
		float delta_height = new_height - theight;
		float delta_width = new_width - twidth;
		float distance2 = (float) Math.sqrt(dx * dx + dy * dy);
		if (Math.abs(delta_height) <= _speed) {
			tx = tx - dx;
			ty = ty - dy;
			Anime r = new Anime(tx, ty, new_width, new_height);
			_transformations.add(r);
		} else {
			// With distance2 30 and _speed 3 there are 10 steps. If distance2 is below _speed,
			// the whole change is one step.
			int ticks = Math.max(1, (int) Math.abs(distance2 / _speed));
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
				Anime r = new Anime(tx, ty, twidth, theight);
				_transformations.add(r);
			}
		}
		// Rebases the anchor on this gesture, so the next call scales relative to it rather than
		// the first touch.
		_ad = distance;
		_dax = tx - px;
		_day = ty - py;

	}

	public boolean inBounds(float px, float py) {
		// Strict comparisons: a point exactly on an edge is outside.
		return (px > _x) && (py > _y) && (px < _x + _width)
				&& (py < _y + _height);
	}

	// get the start point of the rectangle when the user first position the
	// image(down finger)
	public void setFingerDownPosition(int mx, int my) {

		// Remembers the grab offset so a drag keeps the same point of the box under the finger.
		_fx = (int) (_x - mx);
		_fy = (int) (_y - my);
	}

	/**
	 * Call this function from finger move. takes the move co-ordinates.
	 */
	public void setHologramPosition(int mx, int my) {
		int px = mx + _fx;
		int py = my + _fy;

		_x = px;
		_y = py;

	}

	public void resizeRatioAroundCenter(float resize_ratio) {
		assert resize_ratio >= 0.5 || resize_ratio <= 2.0 : "Resize ratio is not within limits "
				+ resize_ratio;

		float new_height = _height * resize_ratio;
		float new_width = _width * resize_ratio;
		// Rejected only when both sides would drop below 100. Example: ratio 2 on 40x60 at
		// (100,100) gives 80x120 at (80,70).
		if (new_height < 100 && new_width < 100) {
			return;
		}
		// Width is also capped at _sHeight + 1000.
		if (new_height > ZoobleCameraPreviewluminosity._sHeight + 1000
				|| new_width > ZoobleCameraPreviewluminosity._sHeight + 1000) {
			return;
		}
		float delta_height = new_height - _height;
		float delta_width = new_width - _width;
		_x = _x - delta_width / 2.0f;
		_y = _y - delta_height / 2.0f;
		_height = new_height;
		_width = new_width;
	}

	/**
	 * Applies and removes one queued step per call and returns false once the queue is empty.
	 */
	public boolean transform() {
		boolean has_transform = false;
		if (_transformations.size() > 0) {
			Anime transform = _transformations.remove(0);
			_x = transform._x;
			_y = transform._y;
			_width = transform._width;
			_height = transform._height;
			has_transform = true;
		}
		return has_transform;
	}

	public void grow(float ratio) {
		float tx = _x;
		float ty = _y;
		float twidth = _width;
		float theight = _height;
		float new_height = theight * ratio;
		// Height must stay within 80..800 or nothing is queued.
		if (new_height < 80 || new_height > 800) {
			return;
		}
		float new_width = twidth * ratio;
		float delta_height = new_height - theight;
		float delta_width = new_width - twidth;
		if (Math.abs(delta_height) <= _speed) {
			Anime r = new Anime(tx - delta_width / 2, ty - delta_height / 2,
					new_width, new_height);
			_transformations.add(r);
		} else {
			// Height 100, ratio 1.5, _speed 3: delta 50 gives 16 steps of 3.125. Half of each step
			// shifts x and y so the centre stays put.
			int ticks = (int) Math.abs(delta_height / _speed);
			float wr = delta_width / ticks;
			float hr = delta_height / ticks;
			float xr = wr / 2.0f;
			float yr = hr / 2.0f;
			for (int i = 0; i < ticks; i++) {
				tx = tx - xr;
				ty = ty - yr;
				twidth = twidth + wr;
				theight = theight + hr;
				Anime r = new Anime(tx, ty, twidth, theight);
				_transformations.add(r);
			}
		}
	}

	public void updatePosition(float px, float py) {
		float tx = _x;
		float ty = _y;
		float twidth = _width;
		float theight = _height;
		float destX = px;
		float destY = py;
		// Spins on the clock on the calling thread until x is within 1 px of px. Only x is tested;
		// y is snapped to py. If x already matches, it returns at once. Either way, one step at
		// the target is queued.
		start_time = time_now = System.currentTimeMillis();
		boolean keepAlive = true;
		while (keepAlive) {
			double t = (double) (time_now - start_time) / total_time;
			tx = (float) (tx * (1.0 - t) + destX * t);
			ty = (float) (ty * (1.0 - t) + destY * t);
			System.out.println(Math.abs(tx - px));
			if (Math.abs(tx - px) < 1.0f) {
				tx = px;
				ty = py;
				Anime r = new Anime(tx, ty, twidth, theight);
				_transformations.add(r);
				break;
			}

			time_now = System.currentTimeMillis();
		}
	}

	public void resizeAbsoluteAroundCenter(float delta) throws BadValueException {
		// Converts an absolute height change to a ratio: height 60 plus 30 gives 1.5.
		float ratio = (_height + delta) / _height;
		this.resizeRatioAroundCenter(ratio);
	}

	/** Resizes around the center, keeping y once the bottom of the screen is reached */
	public void resizeRatioAroundCenterByDistance(float resize_ratio)
			throws BadValueException {
		// Unlike resizeRatioAroundCenter, no size limits apply. Once the bottom passes the screen,
		// y is held and growth extends downward.
		assert resize_ratio >= 0.5 || resize_ratio <= 2.0 : "Resize ratio is not within limits "
				+ resize_ratio;

		float new_height = _height * resize_ratio;
		float new_width = _width * resize_ratio;
		float delta_height = new_height - _height;
		float delta_width = new_width - _width;
		_x = _x - delta_width / 2.0f;
		if (!isHologramReachedBottom())
			_y = _y - delta_height / 2.0f;
		_height = new_height;
		_width = new_width;

	}

	private boolean isHologramReachedBottom() {
		boolean _isReachedBottom = false;

		// screenHeight stays 0 when built with the 4-argument or no-argument constructor, so any
		// box with a positive bottom counts as reached.
		if ((_y + _height) > screenHeight) {
			_isReachedBottom = true;
		}

		return _isReachedBottom;
	}

	public void resizeRatioAroundTop(float resize_ratio)
			throws BadValueException {
		assert resize_ratio >= 0.5 || resize_ratio <= 2.0 : "Resize ratio is not within limits "
				+ resize_ratio;

		float new_height = _height * resize_ratio;
		float new_width = _width * resize_ratio;
		// Refuses results of 80 px or less, and any resize once _y is at or above -10.
		if (new_height <= 80) { // to avoid downward movement
			return;
		}
		if (_y <= -10) { // upward movement
			return;
		}
		float delta_height = new_height - _height;
		float delta_width = new_width - _width;
		_x = _x - delta_width / 2.0f;
		// Moving y by the full height change keeps the bottom edge fixed. Example: 40x120 at
		// (50,50) with delta 30 becomes 50x150 at (45,20), and the bottom stays 170.
		_y = _y - delta_height;
		_height = new_height;
		_width = new_width;
	}

	public void resizeAbsoluteAroundTop(float delta) throws BadValueException {
		float ratio = (_height + delta) / _height;
		this.resizeRatioAroundTop(ratio);
	}

	/** Advance the frame to the next value. */
	public void incrCurrentFrame() throws AnimationOverException {
		// Type 1 throws after the last frame, type 2 wraps to 0, and type 4 reverses. With 3
		// frames, bounce gives 0,1,2,1,0,1. A count of 0 or 1 pins the frame at 0.
		if (_count <= 1) {
			_currentFrame = 0;
		} else if (_currentFrame == (_count - 1)) {

			if (_type == 2) {
				_currentFrame = 0;
			} else if (_type == 4) {

				_currentFrame = _currentFrame - 1;
				_direction = 2;

			} else {

				throw new AnimationOverException("Dir=" + this._direction
						+ ", curFrame=" + this._currentFrame + ", cnt="
						+ this._count);
			}
		} else if (_currentFrame == 0) {

			if (_type == 2) {
				_currentFrame = _currentFrame + 1;
			} else if (_type == 4) {
				_currentFrame = _currentFrame + 1;
				_direction = 1;
			} else if (_type == 1) {
				_currentFrame = _currentFrame + 1;
			} else {

				throw new AnimationOverException("Dir=" + this._direction
						+ ", curFrame=" + this._currentFrame);
			}
		} else {
			// Direction only matters between the ends; the end frames set it for type 4.
			if (_direction == 1) {
				_currentFrame = _currentFrame + 1;
			} else if (_direction == 2) {
				_currentFrame = _currentFrame - 1;
			} else {

				throw new AnimationOverException("Dir=" + this._direction
						+ ", curFrame=" + this._currentFrame);
			}
		}
	}

	/** Advance the frame to the prev value. */
	public void decrCurrentFrame() throws AnimationOverException {
		// Always wraps from 0 to the last frame, whatever the type.
		if (_count <= 1) {
			_currentFrame = 0; // constant
		} else if (_currentFrame == 0) {

			_currentFrame = _count - 1;
		} else {
			_currentFrame = _currentFrame - 1;
		}
	}

	public int getCurrentFrame() {
		return _currentFrame;
	}

	public int getRemainingFrame() {
		// Includes the current frame: 5 frames at frame 2 gives 3.
		return _count - _currentFrame;
	}

	public void setType(int tp) {
		_type = tp;
	}

	public int getCount() {
		return _count;
	}

	public int getRadius() {
		return _radius;
	}

	public void setRadius(int rad) {
		_radius = rad;
	}

	/** Set the frame to a value. */
	public void setCurrentFrame(int frameNum) {
		_currentFrame = frameNum;
	}

	public int getZOrder() {
		return _zOrder;
	}

	public void setZOrder(int zor) {
		_zOrder = zor;
	}

	public int getX() {
		return Math.round(_x);
	}

	public int getY() {
		return Math.round(_y);
	}

	public int getWidth() {
		return Math.round(_width);
	}

	public int getHeigth() {
		return Math.round(_height);
	}

	// convert rectangular coordinates into percentage
	public Rect getImageRectagle(int _sWidth, int _sHeight, int cameImageWidth,
			int cameImageHeight) {
		// Scales screen coordinates to the camera image. With screen width 480, x 100, width 40
		// and image width 1920, left is 400 and right 560, truncated by the int casts.
		float rx = _x / _sWidth; // normalization
		float ry = _y / _sHeight;
		float rw = (_x + _width) / _sWidth;
		float rh = (_y + _height) / _sHeight;
		Rect rectF = new Rect((int) (cameImageWidth * rx),
				(int) (cameImageHeight * ry), (int) (cameImageWidth * rw),
				(int) (cameImageHeight * rh));
		return rectF;
	}

	// convert rectangular coordinates into percentage
	public Rect getImageRectagle_horizontal(int _sHeight, int _sWidth,
			int cameImageWidth, int cameImageHeight) {
		// Height comes first in the parameters. The box's y range maps to the horizontal edges of
		// the result and its x range to the vertical edges.
		float rx = _y / _sHeight; // normalization
		float ry = _x / _sWidth;
		float rw = (_y + _height) / _sHeight;
		float rh = (_x + _width) / _sWidth;
		Rect rectF = new Rect((int) (cameImageWidth * rx),
				(int) (cameImageHeight * ry), (int) (cameImageWidth * rw),
				(int) (cameImageHeight * rh));
		return rectF;
	}

	public void incrementXBy(float d) {
		this._x = this._x + d;
	}

	public String toString() {
		return "x=" + Math.round(_x) + ", y=" + Math.round(_y) + ",wd="
				+ Math.round(_width) + ",ht=" + Math.round(_height)
				+ "AnchorX=" + _ax + ", AnchorY=" + _ay;
	}

	public static void main(String[] args) throws Exception {
		Anime a1 = new Anime(100, 100, 40, 60, 480, 320);
		System.out.println("Initial rect=" + a1);
		System.out.println("After resizing by half rect=" + a1);
		a1.resizeAbsoluteAroundCenter(30);
		System.out.println("After increasing height by 30 rect=" + a1);

		a1.setAnchor(100, 100, 3);
		System.out.println("after settign anchor rect=" + a1);

		System.out.println("aftermoving anchor by 10 x rect=" + a1);

		System.out.println("aftermoving anchor by 10 y rect=" + a1);

		System.out.println("aftermoving anchor by 10 y rect=" + a1);

		System.out.println("----------------------------------------");
		Anime a2 = new Anime(50, 50, 40, 60, 480, 320);
		System.out.println("Starting Rectangle=" + a2);
		a2.resizeAbsoluteAroundTop(10);
		System.out.println("after resizing on top by 10 rect=" + a2);
		a2.resizeAbsoluteAroundTop(-10);
		System.out.println("after resizing on top by -10 rect=" + a2);

	}

	public void setAnchor(boolean anchor) {
		this.anchor = anchor;

	}

	public boolean isZooming() {
		return zooming;
	}

	public boolean isAnchored() {
		return anchor;
	}

	/**
	 * Clears the shared instance and resets position and anchor values.
	 */
	public void destroy() {
		// Also zeroes this Anime's geometry; queued transformations are kept.
		instance = null;
		_dax = 0;
		_day = 0;
		_ad = 0;
		_x = 0;
		_y = 0;
		_width = 0;
		_height = 0;
	}
}
