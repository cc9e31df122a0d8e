/* Stand-in for the ad library's banner: a plain view that layouts can hold; no ad is fetched or shown. */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
