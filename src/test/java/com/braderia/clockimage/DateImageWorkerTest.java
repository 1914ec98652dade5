/*
 * Exercises the DateImageWorker that BubbleManager holds statically. The first test enqueues a
 * request, waits for BubbleManager.clockImage to be set, and compares that bitmap with
 * drawDateImage for the current time and date in colour choice 7. The second test reads the
 * private pending list by reflection. It checks that the queue keeps at most ten entries, that
 * clearQueue empties it, and that start and stop switch isRunning.
 */
package com.braderia.clockimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.braderia.bubble.BubbleManager;
import com.braderia.common.util.ClockUtils;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class DateImageWorkerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** time, weekday, year, month and day as the clock shows them now */
	private static String[] now() {
		LocalDateTime now = LocalDateTime.now();
		// These are the fields the worker is expected to pass to drawDateImage: two-digit hour and
		// minute, the English full weekday name, the year, and two-digit month and day.
		return new String[] { String.format("%02d:%02d", now.getHour(), now.getMinute()),
				now.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH), String.valueOf(now.getYear()),
				String.format("%02d", now.getMonthValue()), String.format("%02d", now.getDayOfMonth()) };
	}

	@Test
	public void workerDrawsTheCurrentTimeAndDate() throws Exception {
		DateImageWorker worker = BubbleManager.dateImageWorker;
		ClockUtils.colorChoice = 7;
		worker.start(context);
		String[] before, after;
		// The whole attempt is retried until the time and date read before and after are the same.
		// Then the expected image matches whatever minute the worker drew.
		do {
			before = now();
			// Clearing the image first makes the poll wait for a new one. The poll gives up after
			// 100 * 50 ms, which is 5 seconds.
			BubbleManager.clockImage = null;
			worker.enqueue("1");
			for (int i = 0; i < 100 && BubbleManager.clockImage == null; i++) {
				Thread.sleep(50);
			}
			after = now();
		} while (!Arrays.equals(before, after));
		Bitmap image = BubbleManager.clockImage;
		assertNotNull(image);
		assertTrue(image.sameAs(ClockUtils.drawDateImage(context, before[0], before[1], before[2], before[3], before[4])));
		// the time is drawn in the chosen colour, red
		boolean red = false;
		// Row 60 lies inside the time text, which is drawn at size 100 with baseline 90. One exact
		// red pixel is enough, since anti-aliased edges are blended.
		for (int x = 0; x < 256 && !red; x++) {
			red = image.getPixel(x, 60) == Color.RED;
		}
		assertTrue(red);
		worker.stop();
		// The join waits up to 2 seconds for the worker thread to end, so it doesn't run on into
		// the next test.
		worker.thread.join(2000);
	}

	@Test
	public void queueHoldsTenAndWorkerStops() throws Exception {
		DateImageWorker worker = DateImageWorker.getInstance(context);
		Field field = DateImageWorker.class.getDeclaredField("pending");
		field.setAccessible(true);
		List<?> pending = (List<?>) field.get(worker);
		for (int i = 0; i < 12; i++) {
			worker.enqueue(String.valueOf(i));
		}
		// 12 entries were enqueued but only 10 stay pending.
		assertEquals(10, pending.size());
		worker.clearQueue();
		assertEquals(0, pending.size());

		worker.start(context);
		assertTrue(worker.isRunning());
		worker.stop();
		worker.thread.join(2000);
		assertFalse(worker.isRunning());
	}
}
