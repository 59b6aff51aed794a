/*
 * Stand-in for the ads library's banner AdView, which can't be had here: it loads and shows no
 * ad, and is a plain empty view of the banner's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private AdSize adSize;

	public AdView ( Context context ) {
		super( context );
	}

	public void setAdUnitId ( String adUnitId ) {
	}

	public void setAdSize ( AdSize size ) {
		adSize = size;
	}

	public void loadAd ( AdRequest request ) {
	}

	/** Destroys the banner; with no ad loaded there is nothing to free. */
	public void a (  ) {
	}

	@Override
	protected void onMeasure ( int widthMeasureSpec, int heightMeasureSpec ) {
		if ( adSize == null ) {
			super.onMeasure( widthMeasureSpec, heightMeasureSpec );
			return;
		}
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension( Math.round( adSize.width * density ), Math.round( adSize.height * density ) );
	}
}
