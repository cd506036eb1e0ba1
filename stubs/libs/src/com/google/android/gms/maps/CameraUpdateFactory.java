// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres the camera on {@code target} at the given zoom level. */
    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapProjection projection) {
                return new CameraPosition(target, MapProjection.clampZoom(zoom));
            }
        };
    }

    /** The closest view that shows the whole box, {@code padding} pixels inside each edge of the map. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapProjection projection) {
                return projection.fit(bounds, padding);
            }
        };
    }

    /** One zoom level further out, around the same centre. */
    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, MapProjection projection) {
                return new CameraPosition(current.target, MapProjection.clampZoom(current.zoom - 1f));
            }
        };
    }
}
