/*
 * Unlike the SDK's, this builder offers no setters and builds an empty request.
 */
package com.google.android.gms.ads;

/** Stand-in for Google's ad request, which carries nothing here. */
public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
