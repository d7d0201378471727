// Stand-in for the Toutiao ad SDK's loaded ad: clicks on the registered views report to its listener.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final String title;
    private final TTImage image;

    TTNativeAd(String title, TTImage image) {
        this.title = title;
        this.image = image;
    }

    public Bitmap getAdLogo() {
        // This stub returns a fixed 40x16 light grey bitmap, where the real SDK returns its own ad
        // logo.
        Bitmap logo = Bitmap.createBitmap(40, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.LTGRAY);
        return logo;
    }

    public TTAdDislike getDislikeDialog(Activity activity) {
        return new TTAdDislike();
    }

    // The dislike view keeps the click listener its owner gives it.
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                }
            });
        }
        for (View view : creativeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onAdCreativeClick(v, TTNativeAd.this);
                }
            });
        }
        container.post(new Runnable() {
            public void run() {
                listener.onAdShow(TTNativeAd.this);
            }
        });
    }

    public String getTitle() {
        return title;
    }

    public List<TTImage> getImageList() {
        return image == null ? Collections.<TTImage>emptyList() : Collections.singletonList(image);
    }

    // 3: the ad opens a page; no app to download.
    public int getInteractionType() {
        return 3;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    /**
     * The listener is dropped, so no download progress is ever reported, unlike the real SDK for
     * download ads.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }
}
