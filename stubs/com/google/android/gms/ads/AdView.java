// Stand-in for the ad SDK's banner view (no ad service here): an empty banner-sized view; no ad is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is dropped, whereas the SDK's AdView keeps it, measures from it and throws if it is
     * set twice.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    /**
     * Nothing is requested and no ad listener is ever called, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    /** A banner's height (50 dp) across the container's width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fixed at 50 dp whatever size was set, ignoring the height spec, whereas the SDK's AdView
        // measures from its AdSize.
        int height = (int) (50 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
