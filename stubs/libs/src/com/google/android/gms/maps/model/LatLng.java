// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): a point in degrees.
package com.google.android.gms.maps.model;

/** A latitude and longitude in degrees. */
public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
