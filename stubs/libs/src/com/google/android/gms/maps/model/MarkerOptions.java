// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): what a new marker looks like.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class MarkerOptions {
    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The icon's image, or null for a marker drawn as a dot. */
    public Bitmap getIconBitmap() {
        return icon != null ? icon.bitmap : null;
    }

    /** The dot's colour: the icon's, or red for a marker without one. */
    public int getColor() {
        return (icon != null ? icon : BitmapDescriptorFactory.defaultMarker(0f)).color;
    }
}
