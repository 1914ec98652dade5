/*
 * Owns one GL texture id plus direct buffers holding the quad's corners and texture coordinates.
 * loadTexture makes the texture on first use and uploads a bitmap, updateTexture overwrites its
 * pixels in place, and draw binds it and draws a four-vertex triangle strip. Under the GL
 * standard, draw only shows something if the caller has enabled the vertex and texture-coordinate
 * arrays and 2D texturing.
 */
package com.braderia.clocklwp;

import android.content.Context;
import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The square from (-1,-1) to (1,1) at z = 0, textured with a Bitmap shown upright. Callers place
 * and scale it with the modelview matrix.
 */
public class TexturedQuad {
	/**
	 * The corners run bottom-left, bottom-right, top-left, top-right, which a triangle strip turns
	 * into two triangles covering the square.
	 */
	private static final float[] VERTICES = { -1f, -1f, 0f, 1f, -1f, 0f, -1f, 1f, 0f, 1f, 1f, 0f };
	// A bitmap's first row is its top, so the top corners take t = 0.
	private static final float[] TEX_COORDS = { 0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f };

	/**
	 * 0 means no texture yet, because GL never hands out 0 from glGenTextures.
	 */
	public int textureId = 0;
	/**
	 * GL reads these buffers outside the Java heap, so they must be direct and in native byte
	 * order.
	 */
	private final FloatBuffer vertices = floatBuffer(VERTICES);
	private final FloatBuffer texCoords = floatBuffer(TEX_COORDS);

	/**
	 * Makes the texture on the first call, and reuses it on later ones, then uploads the bitmap.
	 */
	public void loadTexture(GL10 gl, Context context, Bitmap bitmap) {
		// Reusing the id means that loading again replaces the image without making another
		// texture.
		if (textureId == 0) {
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			textureId = ids[0];
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Width and height come from the bitmap. The format assumes 4 bytes per pixel, as in
		// ARGB_8888.
		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels(bitmap));
	}

	/**
	 * Uploads a bitmap of the loaded one's size into the existing texture.
	 */
	public void updateTexture(GL10 gl, Context context, Bitmap bitmap) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		// The write starts at offset 0,0 and keeps the texture's size. A bitmap larger than the
		// one loaded doesn't fit.
		gl.glTexSubImage2D(GL10.GL_TEXTURE_2D, 0, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, pixels(bitmap));
	}

	public void draw(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	// An ARGB_8888 bitmap lies in memory as R, G, B, A bytes: GL_RGBA with GL_UNSIGNED_BYTE.
	private static ByteBuffer pixels(Bitmap bitmap) {
		// getByteCount is width * height * 4 for ARGB_8888, so 65536 * 4 bytes for a 256x256
		// image.
		ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount()).order(ByteOrder.nativeOrder());
		bitmap.copyPixelsToBuffer(buffer);
		// copyPixelsToBuffer leaves the position at the end, and GL reads from the position, so it
		// is rewound.
		buffer.position(0);
		return buffer;
	}

	private static FloatBuffer floatBuffer(float[] values) {
		// Each float takes 4 bytes, so the 12 vertex values need 48 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder())
				.asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
