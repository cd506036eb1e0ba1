// Stand-in for Google Play services maps (com.google.android.gms:play-services-maps): the map the app draws on.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A map shown by a SupportMapFragment: a camera and markers, each drawn as its icon (or, without one, a solid dot in
 * its colour) with its title (or, without one, its position) beside it. The stand-in shows no info windows: tapping a
 * marker with a title hands it straight to the OnInfoWindowClickListener; as on Google's map, a marker without a
 * title has no info window, so tapping it does nothing.
 */
public final class GoogleMap {
    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private final MapCanvasView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<CameraUpdate> waitingMoves = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0f);
    private OnInfoWindowClickListener infoWindowClickListener;

    GoogleMap(MapCanvasView view) {
        this.view = view;
        view.setMap(this);
    }

    static int dotSize(Context context) {
        return Math.round(14 * context.getResources().getDisplayMetrics().density);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** Moves the camera; a map not yet laid out keeps the move until it has a size (a bounds move needs one). */
    public void moveCamera(CameraUpdate update) {
        waitingMoves.add(update);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            applyWaitingMoves();
        }
        view.requestLayout();
    }

    /** The stand-in does not animate: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void applyWaitingMoves() {
        MapProjection projection = view.projection();
        for (CameraUpdate update : waitingMoves) {
            camera = update.apply(camera, projection);
        }
        waitingMoves.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Context context = view.getContext();
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(options.getColor());
        dot.setStroke(Math.round(2 * context.getResources().getDisplayMetrics().density), Color.WHITE);
        dot.setSize(dotSize(context), dotSize(context));

        Drawable look = options.getIconBitmap() != null
                ? new BitmapDrawable(context.getResources(), options.getIconBitmap()) : dot;

        TextView label = new TextView(context);
        label.setCompoundDrawablesWithIntrinsicBounds(look, null, null, null);
        label.setCompoundDrawablePadding(dotSize(context) / 3);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(0xFF202124);
        LatLng position = options.getPosition();
        label.setText(options.getTitle() != null ? options.getTitle()
                : String.format(Locale.ROOT, "%.4f, %.4f", position.latitude, position.longitude));

        final Marker marker = new Marker(label, options);
        label.setOnClickListener(v -> {
            if (infoWindowClickListener != null && options.getTitle() != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        view.addMarkerView(label, position);
        return marker;
    }

    /** Takes every marker off the map. */
    public void clear() {
        view.removeAllViews();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }
}
