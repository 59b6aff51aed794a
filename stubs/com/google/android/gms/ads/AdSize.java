/*
 * Stand-in for the ads library's AdSize, which can't be had here: a banner's size in dp.
 */
package com.google.android.gms.ads;

public final class AdSize {

	/** The standard banner. */
	public static final AdSize a = new AdSize( 320, 50 );

	final int width;
	final int height;

	AdSize ( int width, int height ) {
		this.width = width;
		this.height = height;
	}
}
