// Stand-in for the Toutiao ad SDK's ad loader (the ad service can't be had here): loadNativeAd answers on the main
// looper with one ad built from the AdSlot, its image a solid placeholder PNG written to the cache folder.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> list);
    }

    // Off only in tests: ads then come with no image, as a video ad does.
    private static boolean imageAds = true;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!imageAds) {
                    listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(slot.codeId, null)));
                    return;
                }
                if (slot.imageWidth <= 0 || slot.imageHeight <= 0) {
                    listener.onError(40006, "no image size in the AdSlot");
                    return;
                }
                Bitmap image = Bitmap.createBitmap(slot.imageWidth, slot.imageHeight, Bitmap.Config.ARGB_8888);
                image.eraseColor(slot.nativeAdType == 2 ? Color.rgb(30, 136, 229) : Color.rgb(67, 160, 71));
                File file = new File(context.getCacheDir(), "tt_" + slot.codeId + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    listener.onError(40000, e.toString());
                    return;
                }
                TTImage ttImage = new TTImage(slot.imageWidth, slot.imageHeight, file.getAbsolutePath());
                listener.onNativeAdLoad(Collections.singletonList(new TTNativeAd(slot.codeId, ttImage)));
            }
        });
    }
}
