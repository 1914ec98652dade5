/*
 * Builds ClockSettings with Robolectric and works its rows by clicking them through the list
 * adapter. The first test checks that every expected key exists and that choosing the fifth entry
 * for bubblespeed stores "5". It also checks that an AdView is somewhere in the window's view tree
 * and that Share starts a chooser titled setting_share carrying the app name as text. The second
 * test checks RadioPreference: the first click stores true and shows a checked, enabled button,
 * and a second click keeps it checked but disables it.
 */
package com.braderia.clocklwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.google.android.gms.ads.AdView;

/** The settings screen, as the wallpaper's settingsActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class ClockSettingsTest {
	private ClockSettings screen;
	private SharedPreferences prefs;

	@Before
	public void open() {
		screen = Robolectric.buildActivity(ClockSettings.class).setup().get();
		prefs = screen.getSharedPreferences("base64", Context.MODE_PRIVATE);
	}

	/** Clicks the row of the setting with the key, as a finger would, and gives the row's view. */
	private View click(String key) {
		ListView list = screen.getListView();
		ListAdapter adapter = list.getAdapter();
		int position = 0;
		// The key must name a shown preference. Otherwise findPreference gives null and the equals
		// call throws.
		while (!screen.findPreference(key).equals(adapter.getItem(position))) {
			position++;
		}
		// A fresh row view is made and handed to performItemClick, so the test can inspect the
		// same view the click went through.
		View row = adapter.getView(position, null, list);
		list.performItemClick(row, position, adapter.getItemId(position));
		// Idling runs work posted to the main looper, such as showing the dialog, writing
		// preferences or starting the chooser, before anything is asserted.
		shadowOf(Looper.getMainLooper()).idle();
		return row;
	}

	private static boolean holdsAd(View view) {
		if (view instanceof AdView) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (holdsAd(((ViewGroup) view).getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void listChoiceLandsInBase64AndShareAndAdShow() {
		for (String key : new String[] { "bubblequantity", "bubblespeed", "bubblesize", "selectedbubblecolor",
				"bubblecolor", "ewrerererwe", "gpqiortmjbgn", "pojpjpojopopj", "isbounceatedge", "bubbleshowBgimage",
				"bubbleseeThrough" }) {
			assertNotNull(key, screen.findPreference(key));
		}
		click("bubblespeed");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Position 4 is the list's fifth entry.
		dialog.getListView().performItemClick(null, 4, 4);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("5", prefs.getString("bubblespeed", null));

		assertTrue(holdsAd(screen.getWindow().getDecorView()));

		click("share");
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(screen.getString(R.string.setting_share), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(screen.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void radioPreferenceClickWritesAndChecksThenDisables() {
		// checked is static and survives between tests, so it is reset before the first click.
		RadioPreference.checked = false;
		RadioButton button = click("bubbleseeThrough").findViewById(R.id.radiobutton);
		assertTrue(prefs.getBoolean("bubbleseeThrough", false));
		assertTrue(button.isChecked());
		assertTrue(button.isEnabled());

		// A second click on the same row produces another fresh view to inspect.
		button = click("bubbleseeThrough").findViewById(R.id.radiobutton);
		assertTrue(button.isChecked());
		assertFalse(button.isEnabled());
		assertTrue(prefs.getBoolean("bubbleseeThrough", false));
	}
}
