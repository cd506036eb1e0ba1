// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): makes marker looks.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /** The plain marker in the given hue (degrees, 0 = red); a marker without an icon is red. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[] {hue, 0.85f, 0.85f}), null);
    }

    /** A marker drawn as the given image. */
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image);
    }
}
