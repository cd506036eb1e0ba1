// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): maps chart values to pixels in the content area.
package com.github.mikephil.charting.utils;

public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private float xMin = 0f;
    private float xMax = 1f;
    private float yMin = 0f;
    private float yMax = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** The value ranges that span the content area's width and height. */
    public void setValueRange(float xMin, float xMax, float yMin, float yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** Converts interleaved x, y value pairs to pixel positions in place. */
    public void pointValuesToPixel(float[] pts) {
        float left = mViewPortHandler.contentLeft();
        float bottom = mViewPortHandler.contentBottom();
        float width = mViewPortHandler.contentRight() - left;
        float height = bottom - mViewPortHandler.contentTop();
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = left + (pts[i] - xMin) / (xMax - xMin) * width;
            pts[i + 1] = bottom - (pts[i + 1] - yMin) / (yMax - yMin) * height;
        }
    }
}
