package com.dalviren.jixianmotuo.uc;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

// Hands out the Toutiao SDK's TTAdManager, set up once.
public class TTAdManagerHolder {
	private static TTAdManager sManager;

	public static TTAdManager get() {
		if (sManager == null) {
			sManager = TTAdSdk.getAdManager();
		}
		return sManager;
	}
}
