// Stand-in for the AdMob SDK's AdView: a plain, empty view that asks no server and shows no ad.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
		Log.i("AdView", "ad requested; this build has no ad server");
	}

	public void setAdListener(SimpleAdListener listener) {
		// No ad ever arrives, so the listener is never called.
	}
}
