/*
 * Checks BoxF's step queue: move and grow queue steps, each transform call applies one and returns
 * false once none are left, grow is refused past its limits, and moveAnchor moves and scales the
 * box with the fingers. Boxes come from newBox, which drains leftover steps and resets the fields
 * so earlier boxes cannot affect the assertions.
 */
package com.pelderix.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BoxFTest {

	@Test
	public void moveQueuesEvenStepsThatTransformAppliesInOrder() {
		BoxF box = newBox(0, 0, 10, 10);
		// A move of 5 px is applied as two steps of 2.5.
		box.move(5, 0);
		assertTrue(box.transform());
		assertEquals(2.5f, box._x, 0.001f);
		assertTrue(box.transform());
		assertEquals(5f, box._x, 0.001f);
		assertFalse(box.transform());
	}

	@Test
	public void growKeepsTheCentreAndItsLimits() {
		BoxF box = newBox(100, 100, 40, 60);
		// Scaling 40x60 at (100,100) by 1.5 around its centre (120,130) gives 60x90 at (90,85).
		box.grow(1.5f);
		while (box.transform()) {
		}
		assertEquals("x=90, y=85,wd=60,ht=90", box.toString());
		// A tenfold grow is refused outright, so nothing is queued.
		box.grow(10);
		assertFalse(box.isTransforming());
	}

	@Test
	public void moveAnchorFollowsTheFingersAndScalesWithTheirDistance() {
		BoxF box = newBox(100, 100, 40, 60);
		box.setAnchor(100, 100, 100);
		// The anchor moves by (-10,-20) while the finger distance stays at 100, so the box moves
		// by the same amount and keeps its size. Raising the distance to 101 then makes the height
		// 61.
		box.moveAnchor(90, 80, 100);
		box.transform();
		assertEquals("x=90, y=80,wd=40,ht=60", box.toString());
		box.moveAnchor(90, 80, 101);
		box.transform();
		assertEquals("x=90, y=80,wd=40,ht=61", box.toString());

		// resizing more than the corner moves is one step
		box = newBox(0, 0, 100, 100);
		box.setAnchor(0, 0, 100);
		box.moveAnchor(0, 0, 150);
		box.transform();
		assertEquals("x=0, y=0,wd=150,ht=150", box.toString());
	}

	/** A box with an empty queue: the queue is shared by every box. */
	private static BoxF newBox(int x, int y, int width, int height) {
		BoxF box = new BoxF(x, y, width, height);
		while (box.isTransforming()) {
			box.transform();
		}
		box._x = x;
		box._y = y;
		box._width = width;
		box._height = height;
		return box;
	}
}
