// Stand-in for the Toutiao ad SDK's ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    // The placeholder ads need no permission.
    public void requestPermissionIfNecessary(Context context) {
    }
}
