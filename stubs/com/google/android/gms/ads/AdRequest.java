/*
 * Stand-in for the ads library's AdRequest, which can't be had here: it carries nothing, as
 * the AdView stand-in loads no ad.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public Builder a ( boolean flag ) {
			return this;
		}

		public AdRequest build (  ) {
			return new AdRequest();
		}
	}
}
