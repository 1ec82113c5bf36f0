/*
 * Stand-in for the ad SDK's ad request: built and handed to AdView.loadAd, which sends nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
