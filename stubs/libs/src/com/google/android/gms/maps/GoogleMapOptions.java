// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): options of a new map.
package com.google.android.gms.maps;

/** Options of a new map. The stand-in draws no zoom buttons, so the option is not kept. */
public final class GoogleMapOptions {
    public GoogleMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }
}
