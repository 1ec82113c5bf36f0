/*
 * Checks Anime's geometry and frame stepping: the printed resize demo, scaling a screen box to
 * picture coordinates, queued grow and anchor steps applied by transform, resize limits,
 * edge-exclusive hit testing, and how incrCurrentFrame and decrCurrentFrame behave for each
 * animation type. Some of the limits depend on the static ZoobleCameraPreviewluminosity._sHeight,
 * which resizesKeepTheirLimits sets.
 */
package com.pelderix.anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Rect;

import com.pelderix.preview.ZoobleCameraPreviewluminosity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class AnimeTest {

	@Test
	public void mainPrintsItsResizeDemo() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The print stream flushes automatically, so everything main prints is in the buffer. The
		// finally block puts the console back even if main throws.
		System.setOut(new PrintStream(printed, true));
		try {
			Anime.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String demo = printed.toString();
		// The full printed text is the failure message, so a mismatch shows the whole demo.
		assertTrue(demo, demo.contains("Initial rect=x=100, y=100,wd=40,ht=60"));
		// both sides stay under 100 px, so the resize is refused
		assertTrue(demo, demo.contains("After increasing height by 30 rect=x=100, y=100,wd=40,ht=60"));
		assertTrue(demo, demo.contains("after resizing on top by -10 rect=x=50, y=50,wd=40,ht=60"));
	}

	@Test
	public void getImageRectagleScalesTheBoxFromTheScreenToThePicture() {
		Anime anime = new Anime(100, 50, 40, 60, 480, 320);
		// The scale factor is 1920/480 = 4 across and 1280/320 = 4 down. The box x 100..140, y
		// 50..110 becomes left 400, right 560, top 200, bottom 440.
		assertEquals(new Rect(400, 200, 560, 440), anime.getImageRectagle(480, 320, 1920, 1280));
		// sideways the box's y range gives the left and right edges, its x range the top and bottom
		Anime sideways = new Anime(50, 100, 50, 100, 480, 320);
		// From a 400x200 screen to an 800x600 picture the factors are 2 and 3. The y range
		// 100..200 times 2 gives left 200 and right 400. The x range 50..100 times 3 gives top 150
		// and bottom 300.
		assertEquals(new Rect(200, 150, 400, 300), sideways.getImageRectagle_horizontal(400, 200, 800, 600));
	}

	@Test
	public void eachBoxKeepsItsGeometryAndQueuedStepsMoveItOnlyAsTransformAppliesThem() {
		Anime box = new Anime(100, 100, 100, 100, 480, 320);
		Anime other = new Anime(0, 0, 10, 10);
		// grow only queues steps. Draining them scales 100 to 150 around centre x 150, so x goes
		// from 100 to 75.
		box.grow(1.5f);
		assertEquals(100, box.getX());
		assertEquals(100, box.getHeigth());
		while (box.transform()) {
		}
		assertEquals(75, box.getX());
		assertEquals(150, box.getHeigth());
		// The second box is untouched by the first one's growth.
		assertEquals(10, other.getHeigth());

		// a pinch that resizes more than it moves the corner is one step
		box = new Anime(0, 0, 100, 100, 480, 320);
		box.setAnchor(100, 0, 150);
		box.moveAnchor(150, 0, 100);
		while (box.transform()) {
		}
		assertEquals(150, box.getHeigth());
	}

	@Test
	public void resizesKeepTheirLimits() throws Exception {
		// Sets the growth ceiling checked below: 470 + 1000 = 1470 px.
		ZoobleCameraPreviewluminosity._sHeight = 470;
		Anime anime = new Anime(100, 100, 40, 60);
		// both sides under 100 px: refused
		anime.resizeRatioAroundCenter(1.5f);
		assertEquals(60, anime.getHeigth());
		// Doubling the 40x60 box at (100,100) around its centre (120,130) gives 80x120 at (80,70).
		anime.resizeRatioAroundCenter(2);
		assertEquals(80, anime.getX());
		assertEquals(70, anime.getY());
		assertEquals(80, anime.getWidth());
		assertEquals(120, anime.getHeigth());
		// past the screen height + 1000: refused
		anime.resizeRatioAroundCenter(13);
		assertEquals(120, anime.getHeigth());

		// around the top the bottom stays; 80 px or less, or a top at -10 or above the screen, is refused
		anime = new Anime(50, 50, 40, 120);
		// Growing the 120 px box from the top by 30 gives height 150 and y 20; the bottom stays at
		// 170.
		anime.resizeAbsoluteAroundTop(30);
		assertEquals(45, anime.getX());
		assertEquals(20, anime.getY());
		assertEquals(150, anime.getHeigth());
		anime = new Anime(50, -10, 40, 120);
		anime.resizeAbsoluteAroundTop(30);
		assertEquals(120, anime.getHeigth());
		anime = new Anime(50, 50, 40, 120);
		// -40 would leave 80 px, which is at the limit and so refused.
		anime.resizeAbsoluteAroundTop(-40);
		assertEquals(120, anime.getHeigth());
	}

	@Test
	public void inBoundsLeavesTheEdgesOut() {
		Anime anime = new Anime(10, 20, 30, 40);
		// The box spans x 10..40 and y 20..60; points on x = 10 or y = 60 count as outside.
		assertTrue(anime.inBounds(11, 21));
		assertTrue(anime.inBounds(39, 59));
		assertFalse(anime.inBounds(10, 30));
		assertFalse(anime.inBounds(20, 60));
	}

	@Test
	public void framesStepByTheAnimationsType() throws Exception {
		Anime bounce = new Anime(0, 0, 10, 10, 100, 100, 3);
		// With type 4, three frames play 0,1,2,1,0,1, turning back at each end.
		bounce.setType(4);
		StringBuilder frames = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			frames.append(bounce.getCurrentFrame());
			bounce.incrCurrentFrame();
		}
		assertEquals("012101", frames.toString());

		Anime loop = new Anime(0, 0, 10, 10, 100, 100, 3);
		// Type 2 wraps: going past frame 2 gives 0, and going back from 0 gives 2.
		loop.setType(2);
		loop.setCurrentFrame(2);
		loop.incrCurrentFrame();
		assertEquals(0, loop.getCurrentFrame());
		loop.decrCurrentFrame();
		assertEquals(2, loop.getCurrentFrame());

		Anime once = new Anime(0, 0, 10, 10, 100, 100, 3);
		once.setCurrentFrame(2);
		try {
			// The default type ends at the last frame: going past it throws and the frame stays at
			// 2.
			once.incrCurrentFrame();
			fail();
		} catch (AnimationOverException expected) {
			assertEquals(2, once.getCurrentFrame());
		}

		Anime still = new Anime(0, 0, 10, 10, 100, 100, 1);
		// With a single frame, stepping stays on 0 and nothing is thrown.
		still.incrCurrentFrame();
		assertEquals(0, still.getCurrentFrame());
	}
}
