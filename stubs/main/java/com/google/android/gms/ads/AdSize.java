/*
 * Only the banner size exists, read by AdView through package fields.
 */
package com.google.android.gms.ads;

/** Stand-in for Google's ad size: the banner's width and height in dp. */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
