// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a move of the camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/** A move of the camera, made by CameraUpdateFactory and applied by GoogleMap.moveCamera. */
public abstract class CameraUpdate {
    CameraUpdate() {
    }

    /** The camera position after this move from {@code current} through the map's projection. */
    abstract CameraPosition apply(CameraPosition current, MapProjection projection);
}
