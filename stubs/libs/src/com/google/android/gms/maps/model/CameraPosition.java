// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): where the camera looks.
package com.google.android.gms.maps.model;

/** The point at the centre of the map and the zoom level (0 = the whole world 256 dp wide, each level doubles it). */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
