// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): the map's controls.
package com.google.android.gms.maps;

/** Which controls the map offers. The stand-in draws no controls: the settings are only kept. */
public final class UiSettings {
    private boolean mapToolbarEnabled = true;

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
