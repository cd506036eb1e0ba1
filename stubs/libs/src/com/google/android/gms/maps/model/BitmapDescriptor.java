// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a marker's look.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** How a marker is drawn: the colour of its dot, or the icon drawn in its place. */
public final class BitmapDescriptor {
    final int color;
    final Bitmap bitmap;

    BitmapDescriptor(int color, Bitmap bitmap) {
        this.color = color;
        this.bitmap = bitmap;
    }
}
