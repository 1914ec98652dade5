/*
 * Checks the static helpers of ClockUtils under Robolectric's application context. ClockUtils
 * keeps its state in static fields such as colorChoice and screenWidth, which the tests write
 * directly. So a test that needs a screen size sets one itself rather than relying on another test
 * having run first.
 */
package com.braderia.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.braderia.clocklwp.R;

@RunWith(RobolectricTestRunner.class)
public class ClockUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void colourChoicesAndOutOfRangeWhite() {
		// Eleven slots: choices 0 to 9 and one past the end, which is expected to give white.
		int[] colours = new int[11];
		for (int i = 0; i < colours.length; i++) {
			ClockUtils.colorChoice = i;
			colours[i] = ClockUtils.getColor();
		}
		assertArrayEquals(new int[] { Color.WHITE, Color.BLUE, Color.MAGENTA, Color.CYAN, Color.DKGRAY, Color.GREEN,
				Color.GRAY, Color.RED, Color.TRANSPARENT, Color.BLACK, Color.WHITE }, colours);
	}

	@Test
	public void namesOfMonthsAndToday() {
		assertEquals("January", ClockUtils.getMonthName(context, "1"));
		assertEquals("December", ClockUtils.getMonthName(context, "12"));
		assertEquals("", ClockUtils.getMonthName(context, "13"));
		assertEquals(LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
				ClockUtils.getWeekdayName(context));
	}

	@Test
	public void bubbleResourceFallsBackToBubble1() {
		assertEquals(R.drawable.bubble8, ClockUtils.getBubbleRes("b8"));
		// An empty name, an unknown one and null all fall back to bubble1.
		assertEquals(R.drawable.bubble1, ClockUtils.getBubbleRes(""));
		assertEquals(R.drawable.bubble1, ClockUtils.getBubbleRes("b9"));
		assertEquals(R.drawable.bubble1, ClockUtils.getBubbleRes(null));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void screenMetrics() {
		ClockUtils.loadScreenSize(context);
		assertEquals(1080, ClockUtils.screenWidth);
		assertEquals(1920, ClockUtils.screenHeight);
		assertEquals(2.25, ClockUtils.getScreenWidthInches(context), 1e-6);
		assertEquals(1.6 / 2.25, ClockUtils.getTextScale(context), 1e-6);
	}

	@Test
	public void pressDragAndScrollMapping() {
		ClockUtils.screenWidth = 1080;
		ClockUtils.screenHeight = 1920;
		// The expected values fit x/width − 0.5 and 0.5 − y/height: 810/1080 − 0.5 = 0.25 and 0.5
		// − 480/1920 = 0.25, and the press at (0, 1920) gives −0.5 for both.
		ClockUtils.setDragPosition(true, 810, 480);
		assertArrayEquals(new float[] { 0.25f, 0.25f }, new float[] { ClockUtils.dragX, ClockUtils.dragY }, 1e-6f);
		ClockUtils.setPressPosition(true, 0, 1920);
		assertArrayEquals(new float[] { -0.5f, -0.5f }, new float[] { ClockUtils.pressX, ClockUtils.pressY }, 1e-6f);
		// Releasing is expected to leave both press coordinates at exactly -1.
		ClockUtils.setPressPosition(false, -1, -1);
		assertArrayEquals(new float[] { -1f, -1f }, new float[] { ClockUtils.pressX, ClockUtils.pressY }, 0f);
		ClockUtils.setScrollPosition(true, 540, 960);
		assertArrayEquals(new float[] { 3.5f, -3.5f }, new float[] { ClockUtils.scrollX, ClockUtils.scrollY }, 1e-6f);
	}
}
