// Stand-in for the StartApp interstitial ad; the ad service is not rebuilt here, so the
// lifecycle calls show nothing.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public void onBackPressed() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
