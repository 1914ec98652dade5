/*
 * Keeps a fixed pool of bubbles that drift in straight lines across the visible area and are drawn
 * as scaled textured quads. The constructor puts each bubble at a random point with a random
 * heading. Its speed comes from a delay drawn from minDelay..maxDelay. On each frame the caller
 * runs either animateBubbles, which bounces, or updateBubbles, which wraps, and then drawBubbles.
 * All three touch only bubbles[0..visibleCount-1]. The static radius and delays are read only when
 * a manager is built, while visibleCount is read on every frame.
 */
package com.braderia.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.braderia.clockimage.DateImageWorker;
import com.braderia.clocklwp.TexturedQuad;
import com.braderia.common.util.ClockUtils;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * The floating bubbles at z = -1 of the renderer's 45 degree perspective. The settings are static,
 * so they are shared by every BubbleManager; ClockRenderer writes them.
 */
public class BubbleManager {
	/**
	 * This is the array length, so visibleCount must not exceed it, because every loop indexes
	 * bubbles up to visibleCount - 1.
	 */
	public static final int maxBubbles = 19;
	public static int visibleCount = 7;
	// A bubble's delay is drawn from minDelay..maxDelay; a larger delay is a slower bubble.
	public static int minDelay = 20;
	public static int maxDelay = 30;
	public static float sizeFactor = 1.0f;
	public static float bubbleRadius = 0.1f;
	public static String bubbleColor = "";
	// true: bubbles bounce at the edges; false: they wrap round to the opposite edge.
	public static boolean bounceAtEdge = true;
	// The texture id that ClockRenderer saves and gives back to every bubble.
	public static int bubbleTextureId = 0;
	// The clock-image worker's latest image.
	public static Bitmap clockImage;
	public static DateImageWorker dateImageWorker = DateImageWorker.getInstance(null);

	// Half the visible height at z = -1: tan(22.5 degrees).
	private static final float HALF_HEIGHT = (float) Math.tan(Math.toRadians(22.5));

	public final Bubble[] bubbles = new Bubble[maxBubbles];
	private final float halfWidth;

	public BubbleManager(Context context, int drawableRes) {
		// Scales the half-height by the screen's aspect ratio. For example, 1080x1920 gives 0.4142
		// * 1080 / 1920 ≈ 0.233. A height of 0, as before loadScreenSize runs, is treated as a
		// square screen.
		halfWidth = ClockUtils.screenHeight > 0
				? HALF_HEIGHT * ClockUtils.screenWidth / ClockUtils.screenHeight : HALF_HEIGHT;
		Random random = new Random();
		for (int i = 0; i < maxBubbles; i++) {
			Bubble bubble = new Bubble(drawableRes);
			bubble.x = (random.nextFloat() * 2 - 1) * halfWidth;
			bubble.y = (random.nextFloat() * 2 - 1) * HALF_HEIGHT;
			bubble.radius = bubbleRadius;
			double angle = random.nextDouble() * 2 * Math.PI;
			// The distance per frame is 0.04 divided by the delay, so delay 20 gives 0.002 and
			// delay 30 about 0.0013. Random.nextInt needs maxDelay >= minDelay, and equal values
			// always pick minDelay.
			float step = 0.04f / (minDelay + random.nextInt(maxDelay - minDelay + 1));
			// cos and sin of one angle make a unit vector, so the speed is exactly step whatever
			// the direction.
			bubble.dx = (float) Math.cos(angle) * step;
			bubble.dy = (float) Math.sin(angle) * step;
			bubbles[i] = bubble;
		}
	}

	/** Moves the visible bubbles; those that reach an edge turn back. */
	public void animateBubbles() {
		for (int i = 0; i < visibleCount; i++) {
			Bubble b = bubbles[i];
			b.move();
			// The bubble moves first and is checked afterwards. The velocity is pointed toward the
			// centre, not negated, so a bubble still past the limit on the next frame keeps
			// heading inward instead of flipping back out.
			if (Math.abs(b.x) > halfWidth - b.radius) {
				b.dx = Math.copySign(b.dx, -b.x);
			}
			if (Math.abs(b.y) > HALF_HEIGHT - b.radius) {
				b.dy = Math.copySign(b.dy, -b.y);
			}
		}
	}

	/** Moves the visible bubbles; those that leave come back in at the opposite edge. */
	public void updateBubbles() {
		for (int i = 0; i < visibleCount; i++) {
			Bubble b = bubbles[i];
			b.move();
			// The test is against the edge plus the radius, so the bubble must be wholly off
			// screen. It is then put just outside the opposite edge with its velocity unchanged,
			// so it slides back into view.
			if (Math.abs(b.x) > halfWidth + b.radius) {
				b.x = -Math.copySign(halfWidth + b.radius, b.x);
			}
			if (Math.abs(b.y) > HALF_HEIGHT + b.radius) {
				b.y = -Math.copySign(HALF_HEIGHT + b.radius, b.y);
			}
		}
	}

	public void drawBubbles(GL10 gl) {
		for (int i = 0; i < visibleCount; i++) {
			Bubble b = bubbles[i];
			gl.glPushMatrix();
			// Translating and then scaling turns the unit quad from -1..1 into a square of side 2
			// * radius centred on (x, y). The push and pop keep each bubble's transform from
			// leaking into the next.
			gl.glTranslatef(b.x, b.y, 0f);
			gl.glScalef(b.radius, b.radius, 1f);
			b.draw(gl);
			gl.glPopMatrix();
		}
	}

	/**
	 * A quad that carries its own position, its velocity per move call and its radius. It keeps
	 * the drawable id so its texture can be loaded again.
	 */
	public static class Bubble extends TexturedQuad {
		public float x, y, dx, dy, radius;
		private final int drawableRes;

		Bubble(int drawableRes) {
			this.drawableRes = drawableRes;
		}

		void move() {
			x += dx;
			y += dy;
		}

		/** Loads the drawable given to the manager. */
		public void loadTexture(GL10 gl, Context context) {
			// The two-argument loadTexture and setTexture are overloads of the inherited
			// three-argument loadTexture, not a recursion. The resource is decoded here and passed
			// on.
			setTexture(gl, context, drawableRes);
		}

		public void setTexture(GL10 gl, Context context, int drawableRes) {
			// Decodes the resource on every call. The inherited loadTexture makes a texture id
			// only while textureId is still 0, and later calls upload into that same id.
			loadTexture(gl, context, BitmapFactory.decodeResource(context.getResources(), drawableRes));
		}
	}
}
