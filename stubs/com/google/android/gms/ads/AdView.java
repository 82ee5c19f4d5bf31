// Stand-in for Google Mobile Ads (play-services-ads), which needs Google's ad servers: ads load with no
// network as plain placeholders, and a shown full-screen ad reports shown, its paid event, then dismissed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: loading puts a placeholder in it; each time it is attached it records a paid impression. */
public class AdView extends FrameLayout {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId = "";
    private AdListener adListener;
    private OnPaidEventListener onPaidEventListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = LoadAdError.check(adUnitId);
            if (error == null) {
                float density = getResources().getDisplayMetrics().density;
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(Color.rgb(0x3F, 0x51, 0xB5));
                removeAllViews();
                addView(placeholder, new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density)));
            }
            if (adListener == null) return;
            if (error == null) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(error);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (onPaidEventListener != null && getChildCount() > 0) onPaidEventListener.onPaidEvent(AdValue.placeholder());
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
