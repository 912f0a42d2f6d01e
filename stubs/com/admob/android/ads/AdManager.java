// Stand-in for the AdMob SDK's AdManager: no registry serves that SDK and ads are not rebuilt here.
package com.admob.android.ads;

public class AdManager {
	public static void setTestDevices(String[] devices) {
		// No ad server here, so there are no test devices to tell it of.
	}
}
