// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): a point; as a label anchor, fractions of the label's size.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
