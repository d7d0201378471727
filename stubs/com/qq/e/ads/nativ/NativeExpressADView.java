// Stand-in for the GDT ad SDK's ad view: a solid placeholder sized by its ADSize; a click on it reports onADClicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends TextView {
    private static final int MIN_HEIGHT_DP = 60;

    private final String title;
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String title, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.title = title;
        this.listener = listener;
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams(pixels(size.width, density), pixels(size.height, density)));
        setMinimumHeight((int) (MIN_HEIGHT_DP * density));
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("GDT AD");
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                NativeExpressADView.this.listener.onADClicked(NativeExpressADView.this);
            }
        });
    }

    private static int pixels(int dp, float density) {
        return dp > 0 ? (int) (dp * density) : dp;
    }

    public void render() {
        // Reports success at once, inside render, and never calls onRenderFail. The real view
        // renders the ad and reports the result later through the listener.
        listener.onRenderSuccess(this);
    }

    public void destroy() {
        setOnClickListener(null);
    }

    public AdData getBoundData() {
        return new AdData() {
            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return getLayoutParams().width + "x" + getLayoutParams().height;
            }

            public int getAdPatternType() {
                return 1;
            }
        };
    }
}
