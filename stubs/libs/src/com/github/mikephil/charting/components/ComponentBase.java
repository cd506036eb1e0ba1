// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): what the charts' parts share.
package com.github.mikephil.charting.components;

import android.content.res.Resources;
import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.BLACK;
    /**
     * Uses scaledDensity; the real default of 10 dp uses plain density.
     */
    private float textSize = 10f * Resources.getSystem().getDisplayMetrics().scaledDensity;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Text size in pixels. */
    public float getTextSize() {
        return textSize;
    }
}
