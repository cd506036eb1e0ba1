// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a marker on the map.
package com.google.android.gms.maps.model;

import android.view.View;
import android.view.ViewGroup;

/** A marker that GoogleMap.addMarker put on the map, drawn by its view (a labelled dot). */
public final class Marker {
    private final View view;
    private final LatLng position;

    /** Made by GoogleMap.addMarker with the view that draws the marker. */
    public Marker(View view, MarkerOptions options) {
        this.view = view;
        this.position = options.getPosition();
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Takes the marker off the map. */
    public void remove() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
