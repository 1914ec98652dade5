/*
 * Drives ClockRenderer against a RecordingGL. RecordingGL logs each GL call as an Object[] holding
 * the call's name followed by its arguments. drawnTextures returns the texture ids of the draws.
 * Each test writes settings, calls applySettings, and inspects the log.
 */
package com.braderia.clocklwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.braderia.bubble.BubbleManager;
import com.braderia.common.util.ClockUtils;
import com.braderia.gl.RecordingGL;

/** Settings written to "base64" reach the drawing through applySettings, as on the GL thread. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClockRendererTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = context.getSharedPreferences("base64", Context.MODE_PRIVATE);
	private final RecordingGL gl = new RecordingGL();

	/**
	 * Runs surface creation and a 320x470 surface change, then clears the log. Only calls made by
	 * applySettings or onDrawFrame are then checked.
	 */
	private ClockRenderer startedRenderer() {
		ClockRenderer renderer = new ClockRenderer(context);
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 320, 470);
		gl.calls.clear();
		return renderer;
	}

	/** The upload at index went to the texture and holds the drawable's pixels. */
	private void assertUpload(int index, int texture, int drawable) {
		Object[] upload = gl.calls("glTexImage2D").get(index);
		// In TexturedQuad.loadTexture the three calls before glTexImage2D are glBindTexture and
		// two glTexParameterf calls. The entry three back is therefore the bind, and its element
		// [2] is the texture id.
		assertEquals(texture, gl.calls.get(gl.calls.indexOf(upload) - 3)[2]);
		Bitmap expected = BitmapFactory.decodeResource(context.getResources(), drawable);
		ByteBuffer pixels = ByteBuffer.allocate(expected.getByteCount());
		expected.copyPixelsToBuffer(pixels);
		// Element 9 is the pixels argument, after the name and eight parameters. ByteBuffer.equals
		// compares the remaining bytes, so the expected buffer is rewound to cover every pixel.
		assertEquals(pixels.rewind(), upload[9]);
	}

	@After
	public void stopWorker() {
		// The worker lives statically in BubbleManager and outlives each renderer, so it is
		// stopped after every test.
		BubbleManager.dateImageWorker.stop();
	}

	@Test
	public void settingsReachBubblesBackgroundAndClock() {
		ClockRenderer renderer = startedRenderer();
		// List preferences store their choices as strings, so the numbers are written as strings
		// here too.
		prefs.edit().putString("bubblequantity", "4").putString("bubblespeed", "5").putString("bubblesize", "3")
				.putString("selectedbubblecolor", "b3").putString("bubblecolor", "p5_thumb")
				.putString("ewrerererwe", "7").putBoolean("isbounceatedge", false)
				.putBoolean("bubbleseeThrough", true).commit();
		renderer.applySettings(gl.gl);

		assertEquals(7, ClockUtils.colorChoice);
		assertFalse(BubbleManager.bounceAtEdge);
		// see-through: additive blending with no depth test
		assertTrue(gl.calls.stream().anyMatch(c -> Arrays.equals(c,
				new Object[] { "glBlendFunc", GL10.GL_SRC_ALPHA, GL10.GL_ONE })));
		assertTrue(gl.calls.stream().anyMatch(c -> Arrays.equals(c,
				new Object[] { "glDisable", GL10.GL_DEPTH_TEST })));
		// the picture p5 went into the background's texture, and bubble3 into texture 1, which every
		// bubble now shares
		assertUpload(0, 20, R.drawable.p5);
		assertUpload(1, 1, R.drawable.bubble3);
		for (BubbleManager.Bubble bubble : renderer.bubbleManager.bubbles) {
			assertEquals(0.15f, bubble.radius, 1e-6f);
			double speed = Math.hypot(bubble.dx, bubble.dy);
			// With step = 0.04 / delay from BubbleManager, these limits mean the delays after
			// applySettings fall between 8 and 10.
			assertTrue(speed >= 0.04 / 10 - 1e-6 && speed <= 0.04 / 8 + 1e-6);
		}

		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		List<Integer> drawn = gl.drawnTextures();
		// The first two draws use textures 20 and 21. Every draw after them, 19 in all, uses
		// bubble texture 1.
		assertEquals(Arrays.asList(20, 21), drawn.subList(0, 2));
		assertEquals(Collections.nCopies(19, 1), drawn.subList(2, drawn.size()));
	}

	@Test
	public void hiddenBackgroundStoppedBubblesAndLowClock() {
		ClockRenderer renderer = startedRenderer();
		prefs.edit().putBoolean("bubbleshowBgimage", false).putBoolean("pojpjpojopopj", false)
				.putString("gpqiortmjbgn", "3").commit();
		renderer.applySettings(gl.gl);
		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		// With these three settings a frame draws texture 21 only, with neither texture 20 nor any
		// bubble.
		assertEquals(Arrays.asList(21), gl.drawnTextures());
		assertTrue(gl.calls.stream().anyMatch(c -> Arrays.equals(c,
				new Object[] { "glTranslatef", 0.01f, 0.1f, -5.0f })));
	}
}
