// Stand-in for Facebook Audience Network's NativeAd under its obfuscated method names, as the
// app calls it. The network is not rebuilt: a() (loadAd) fills in a placeholder ad (title "Ad",
// a body text, a call to action, a solid-colour icon and cover image) and reports it loaded to
// the listener set with a(c) on the main thread. b() is isAdLoaded; c() / d() the icon / cover
// image, e() / f() / g() the title / body / call to action; a(View) registers the view that shows
// the ad (shown once, clicks reported to the listener); a(Image, ImageView) shows an image.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements a_2 {

    private final Context context;
    private final String placementId;
    private c listener;
    private boolean loaded;

    private String title;
    private String body;
    private String callToAction;
    private Image icon;
    private Image coverImage;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * setAdListener.
     */
    public void a(c listener) {
        this.listener = listener;
    }

    /**
     * loadAd: the placeholder ad is ready at once and reported on the main thread.
     */
    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                title = "Ad";
                body = "A placeholder ad shown in place of an ad network.";
                callToAction = "Open";
                icon = new Image(96, 96, Color.rgb(0x3b, 0x59, 0x98));
                coverImage = new Image(600, 314, Color.rgb(0x42, 0x67, 0xb2));
                loaded = true;
                if (listener != null) {
                    listener.a(NativeAd.this);
                }
            }
        });
    }

    /**
     * isAdLoaded.
     */
    public boolean b() {
        return loaded;
    }

    /**
     * getAdIcon.
     */
    public Image c() {
        return icon;
    }

    /**
     * getAdCoverImage.
     */
    public Image d() {
        return coverImage;
    }

    /**
     * getAdTitle.
     */
    public String e() {
        return title;
    }

    /**
     * getAdBody.
     */
    public String f() {
        return body;
    }

    /**
     * getAdCallToAction.
     */
    public String g() {
        return callToAction;
    }

    /**
     * registerViewForInteraction: the ad counts as shown, and a click on the view is reported.
     */
    public void a(View view) {
        if (listener != null) {
            listener.c(this);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.b(NativeAd.this);
                }
            }
        });
    }

    /**
     * downloadAndDisplayImage: the placeholder image is a solid colour, drawn at once.
     */
    public static void a(Image image, ImageView imageView) {
        Bitmap bitmap = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(image.color);
        imageView.setImageBitmap(bitmap);
    }

    /**
     * An ad image: its size and, for the placeholder, its one colour.
     */
    public static class Image {
        private final int width;
        private final int height;
        private final int color;

        Image(int width, int height, int color) {
            this.width = width;
            this.height = height;
            this.color = color;
        }
    }
}
