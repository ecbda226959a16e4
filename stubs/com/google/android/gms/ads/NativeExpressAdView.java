// Stand-in for AdMob's NativeExpressAdView under its obfuscated method names, as the app calls
// it. AdMob is not rebuilt: a(request) (loadAd) fills the view with a placeholder ad (a solid
// colour panel of the ad size with the title "Ad" and a body text) and reports it loaded to the
// listener on the main thread; a() is isLoading, true from the load call until the ad is there.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NativeExpressAdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private a_2 adListener;
    private boolean loading;

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(a_2 adListener) {
        this.adListener = adListener;
    }

    /**
     * isLoading.
     */
    public boolean a() {
        return loading;
    }

    /**
     * loadAd: the placeholder ad is put in the view and reported on the main thread.
     */
    public void a(c request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showPlaceholder();
                loading = false;
                if (adListener != null) {
                    adListener.b();
                }
            }
        });
    }

    private void showPlaceholder() {
        removeAllViews();
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.rgb(0x34, 0xa8, 0x53));

        TextView title = new TextView(getContext());
        title.setText("Ad");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        panel.addView(title);

        TextView body = new TextView(getContext());
        body.setText("A placeholder ad shown in place of an ad network.");
        body.setTextColor(Color.WHITE);
        panel.addView(body);

        float density = getResources().getDisplayMetrics().density;
        LayoutParams params = new LayoutParams(
                Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
        params.gravity = Gravity.CENTER;
        addView(panel, params);
    }
}
