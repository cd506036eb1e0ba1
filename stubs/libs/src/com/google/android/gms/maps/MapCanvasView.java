// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): the view that shows a map.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain field with no tiles: each marker is a child view (a labelled dot or icon) placed with its dot at the marker's
 * position as seen by the map's camera. Markers outside the field are cut off at its edges.
 */
final class MapCanvasView extends ViewGroup {
    private final Map<View, LatLng> positions = new HashMap<>();
    private GoogleMap map;

    MapCanvasView(Context context) {
        super(context);
        setBackgroundColor(0xFFE6ECE1);
    }

    void setMap(GoogleMap map) {
        this.map = map;
    }

    MapProjection projection() {
        return new MapProjection(getWidth(), getHeight(), getResources().getDisplayMetrics().density);
    }

    void addMarkerView(TextView view, LatLng position) {
        positions.put(view, position);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        positions.remove(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        measureChildren(unspecified, unspecified);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (map == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        map.applyWaitingMoves();
        MapProjection projection = projection();
        for (int i = 0; i < getChildCount(); i++) {
            TextView child = (TextView) getChildAt(i);
            Drawable[] drawables = child.getCompoundDrawables();
            Drawable dot = drawables[0] != null ? drawables[0] : drawables[2];
            int half = dot.getIntrinsicWidth() / 2;
            float[] point = projection.toScreen(map.getCameraPosition(), positions.get(child));
            int dotX = Math.round(point[0]);
            int width = child.getMeasuredWidth();
            // The dot is at one end of the marker view, centred in its height, and the label runs to its right; a
            // label that would run off the right edge (and fits on the left) goes to the dot's left instead.
            boolean labelLeft = dotX - half + width > getWidth() && dotX + half - width >= 0;
            if (labelLeft != (drawables[2] != null)) {
                child.setCompoundDrawablesWithIntrinsicBounds(labelLeft ? null : dot, null, labelLeft ? dot : null, null);
            }
            int x = labelLeft ? dotX + half - width : dotX - half;
            int y = Math.round(point[1]) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + width, y + child.getMeasuredHeight());
        }
    }
}
