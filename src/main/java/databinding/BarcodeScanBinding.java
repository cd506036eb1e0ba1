/*
 * Holds references to the barcode_scan layout under a FrameLayout root: a BarcodeView and a
 * ViewfinderView from com.journeyapps.barcodescanner. inflate builds the tree and bind finds both
 * views by ID, throwing with the resource name of the first one missing. The binding only holds
 * the views; it starts no camera or decoding itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.ViewfinderView;
import pl.edu.aps.mobilny.R;

public final class BarcodeScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BarcodeView barcodeSurface;

  @NonNull
  public final ViewfinderView viewfinderView;

  private BarcodeScanBinding(@NonNull FrameLayout rootView, @NonNull BarcodeView barcodeSurface, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.barcodeSurface = barcodeSurface;
    this.viewfinderView = viewfinderView;
  }

  /**
   * Returns FrameLayout rather than LinearLayout because this layout's root is a FrameLayout; bind
   * casts to the same type.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarcodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarcodeScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barcodeSurface;
      BarcodeView barcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (barcodeSurface == null) {
        break missingId;
      }

      id = R.id.viewfinderView;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // Reached only when both views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new BarcodeScanBinding((FrameLayout) rootView, barcodeSurface, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
