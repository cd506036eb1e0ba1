// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a marker's look.
package com.google.android.gms.maps.model;

/** How a marker is drawn: here only the colour of its dot. */
public final class BitmapDescriptor {
    final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }
}
