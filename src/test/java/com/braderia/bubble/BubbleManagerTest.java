/*
 * Checks both edge behaviours on a single bubble. A 1000x1000 screen makes halfWidth equal the
 * half-height, so EDGE is the limit in both directions. Setting visibleCount to 1 means only
 * bubbles[0] moves.
 */
package com.braderia.bubble;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.braderia.clocklwp.R;
import com.braderia.common.util.ClockUtils;

@RunWith(RobolectricTestRunner.class)
public class BubbleManagerTest {
	private static final float EDGE = (float) Math.tan(Math.toRadians(22.5));

	/** A bubble moving right, its right side just short of the edge of a square screen. */
	private BubbleManager.Bubble bubbleAtRightEdge(BubbleManager manager) {
		BubbleManager.Bubble bubble = manager.bubbles[0];
		bubble.radius = 0.1f;
		bubble.x = EDGE - 0.1f - 0.005f;
		bubble.y = 0f;
		bubble.dx = 0.01f;
		bubble.dy = 0f;
		return bubble;
	}

	@Test
	public void bubblesBounceOrWrapAtTheEdges() {
		ClockUtils.screenWidth = 1000;
		ClockUtils.screenHeight = 1000;
		BubbleManager.visibleCount = 1;
		BubbleManager manager = new BubbleManager(RuntimeEnvironment.getApplication(), R.drawable.bubble1);

		BubbleManager.Bubble bubble = bubbleAtRightEdge(manager);
		manager.animateBubbles();
		// The first step takes x to EDGE - 0.095, past EDGE - 0.1, so dx turns toward the centre.
		// The second step brings x back to EDGE - 0.105.
		assertEquals(-0.01f, bubble.dx, 0f);
		manager.animateBubbles();
		assertEquals(EDGE - 0.105f, bubble.x, 1e-6f);

		bubble = bubbleAtRightEdge(manager);
		// Starting at EDGE - 0.105 with dx 0.01, step 21 reaches EDGE + 0.105, the first x beyond
		// EDGE + 0.1. The bubble is then placed at -EDGE - 0.1, and the last 4 steps add 0.04.
		for (int i = 0; i < 25; i++) {
			manager.updateBubbles();
		}
		// wholly out on the right after 21 steps, it came in on the left and moved on 4 steps
		assertEquals(0.01f, bubble.dx, 0f);
		assertEquals(-EDGE - 0.1f + 0.04f, bubble.x, 1e-5f);
	}
}
