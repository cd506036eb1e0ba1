// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): from degrees to pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * The Mercator projection of a map {@code width} x {@code height} pixels: at zoom 0 the whole world is a square of
 * 256 dp, and each zoom level doubles it. The camera's target is at the middle of the map.
 */
final class MapProjection {
    static final float MIN_ZOOM = 0f;
    static final float MAX_ZOOM = 21f;

    final int width;
    final int height;
    private final float density;

    MapProjection(int width, int height, float density) {
        this.width = width;
        this.height = height;
        this.density = density;
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** x of a longitude on the world square at zoom 0, 0..1 from 180° W to 180° E. */
    private static double x(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** y of a latitude on the world square at zoom 0, 0..1 from north to south. */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double latitude(double y) {
        return Math.toDegrees(Math.atan(Math.sinh((0.5 - y) * 2 * Math.PI)));
    }

    private double worldSize(float zoom) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** Where {@code point} is on the map, in pixels from its top left corner, with the camera at {@code camera}. */
    float[] toScreen(CameraPosition camera, LatLng point) {
        double size = worldSize(camera.zoom);
        return new float[] {
                (float) (width / 2.0 + (x(point.longitude) - x(camera.target.longitude)) * size),
                (float) (height / 2.0 + (y(point.latitude) - y(camera.target.latitude)) * size)
        };
    }

    /** The camera that centres {@code bounds} at the highest zoom that keeps it {@code padding} pixels inside. */
    CameraPosition fit(LatLngBounds bounds, int padding) {
        double west = x(bounds.southwest.longitude);
        double east = x(bounds.northeast.longitude);
        double north = y(bounds.northeast.latitude);
        double south = y(bounds.southwest.latitude);
        LatLng centre = new LatLng(latitude((north + south) / 2), (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double zoomX = zoomToFit(east - west, width - 2 * padding);
        double zoomY = zoomToFit(south - north, height - 2 * padding);
        return new CameraPosition(centre, clampZoom((float) Math.min(zoomX, zoomY)));
    }

    /** The zoom at which a span of {@code span} (on the world square at zoom 0) is {@code pixels} wide. */
    private double zoomToFit(double span, int pixels) {
        if (span <= 0) {
            return MAX_ZOOM;
        }
        return Math.log(Math.max(1, pixels) / (span * worldSize(0f))) / Math.log(2);
    }
}
