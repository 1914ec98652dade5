/*
 * Shows the preferences from R.xml.settings, stored in the "base64" shared preferences that the
 * wallpaper engine listens to. It also wires the Share row to a plain-text chooser and appends an
 * ad banner.
 */
package com.braderia.clocklwp;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;

import com.braderia.common.util.ClockUtils;

/**
 * The wallpaper's settings screen: every setting in "base64", the ad banner and Share.
 */
public class ClockSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The name must be set before addPreferencesFromResource, so that every row reads from and
		// writes to that file.
		getPreferenceManager().setSharedPreferencesName("base64");
		addPreferencesFromResource(R.xml.settings);
		findPreference("share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				ClockUtils.shareText(ClockSettings.this, getString(R.string.app_name));
				return true;
			}
		});
		// Below the list of settings.
		ClockUtils.attachAd(this, (View) getListView().getParent());
	}
}
