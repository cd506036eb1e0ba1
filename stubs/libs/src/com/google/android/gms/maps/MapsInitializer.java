// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): readies the map classes.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    /**
     * The stand-in's map draws itself and needs no renderer from the device's Google Play services app, so there is
     * nothing to fetch: it is always ready and gives ConnectionResult.SUCCESS.
     */
    public static synchronized int initialize(Context context) {
        if (context == null) {
            throw new NullPointerException("Context is null");
        }
        return ConnectionResult.SUCCESS;
    }
}
