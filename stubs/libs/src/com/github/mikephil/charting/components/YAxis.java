// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): a y axis, left or right of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency axisDependency;
    private float spaceTop = 10f;
    private boolean useAutoScaleMaxRestriction = false;

    public YAxis(AxisDependency position) {
        axisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** Room left above the highest value, in percent of the value range. */
    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }

    public void setUseAutoScaleMaxRestriction(boolean enabled) {
        useAutoScaleMaxRestriction = enabled;
    }

    public boolean isUseAutoScaleMaxRestrictionEnabled() {
        return useAutoScaleMaxRestriction;
    }
}
