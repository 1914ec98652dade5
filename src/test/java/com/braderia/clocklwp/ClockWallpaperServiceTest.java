/*
 * Drives the wallpaper engine end to end without a GPU, with a RecordingGL standing in for the GL
 * thread's context. The test checks which textures the renderer uploads and draws, then that a
 * clock image from the background worker reaches the clock face's texture, that scrolling sets the
 * offset and that onDestroy stops the worker.
 */
package com.braderia.clocklwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.braderia.bubble.BubbleManager;
import com.braderia.gl.RecordingGL;

/** The start: the wallpaper service's engine drives ClockRenderer as the GL thread would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ClockWallpaperServiceTest {

	@Test
	public void engineDrawsBackgroundClockFaceAndBubbles() throws Exception {
		// setupService creates the service and runs its onCreate before the engine is asked for.
		ClockWallpaperService service = Robolectric.setupService(ClockWallpaperService.class);
		ClockWallpaperService.ClockEngine engine = (ClockWallpaperService.ClockEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		ClockRenderer renderer = engine.renderer;

		RecordingGL gl = new RecordingGL();
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, 320, 470);
		// bubbles take textures 1 to 19, the background 20 and the clock face 21
		List<Object[]> uploads = gl.calls("glTexImage2D");
		assertEquals(21, uploads.size());
		// Index 4 of a recorded glTexImage2D is its width, so the 21st upload, the clock face, is
		// 256 pixels wide.
		assertEquals(256, uploads.get(20)[4]);

		gl.calls.clear();
		renderer.onDrawFrame(gl.gl);
		assertEquals(List.of(20, 21, 1, 2, 3, 4, 5, 6, 7), gl.drawnTextures());

		// Cleared so the polling loop below can tell when the worker has stored a new image.
		BubbleManager.clockImage = null;
		for (int i = 0; i < 50; i++) {
			renderer.onDrawFrame(gl.gl);
		}
		// the 51st frame asked the worker for a fresh clock image
		for (int i = 0; i < 100 && BubbleManager.clockImage == null; i++) {
			// Waits at most 100 × 50 ms, about five seconds.
			Thread.sleep(50);
		}
		assertNotNull(BubbleManager.clockImage);
		gl.calls.clear();
		for (int i = 0; i < 51; i++) {
			renderer.onDrawFrame(gl.gl);
		}
		// the 102nd frame put the worker's image into the clock face's texture
		List<Object[]> updates = gl.calls("glTexSubImage2D");
		assertEquals(1, updates.size());
		// The call just before the upload is its glBindTexture, whose index 2 is the texture name.
		assertEquals(21, gl.calls.get(gl.calls.indexOf(updates.get(0)) - 1)[2]);
		ByteBuffer image = ByteBuffer.allocate(256 * 256 * 4);
		BubbleManager.clockImage.copyPixelsToBuffer(image);
		// A 256 × 256 × 4-byte copy of the image, rewound to position 0, must equal the pixel
		// buffer recorded at index 9.
		assertEquals(image.rewind(), updates.get(0)[9]);

		engine.onOffsetsChanged(0.5f, 0f, 0.25f, 0f, 160, 0);
		Field offset = ClockRenderer.class.getDeclaredField("offset");
		offset.setAccessible(true);
		assertEquals(-0.5f, offset.getFloat(renderer), 0f);

		engine.onDestroy();
		BubbleManager.dateImageWorker.thread.join(2000);
		assertFalse(BubbleManager.dateImageWorker.isRunning());
	}
}
