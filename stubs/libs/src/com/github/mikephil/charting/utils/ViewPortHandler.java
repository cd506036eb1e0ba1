// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): the area of the chart view the values are drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public boolean isInBoundsX(float x) {
        // Half a pixel of slack so that a value on the edge, after rounding, still counts.
        return x >= mContentRect.left - 0.5f && x <= mContentRect.right + 0.5f;
    }
}
