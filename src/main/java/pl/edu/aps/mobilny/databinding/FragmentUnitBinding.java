/*
 * Binds the unit screen. Its NestedScrollView root holds building and phone number layouts, a map
 * area with a container and a touch overlay, and a UnitView. bind looks up the six child views by
 * id and stops at the first one missing. The scroll view is not looked up, because it is the root
 * itself, so scrollView and getRoot return the same object.
 */
package pl.edu.aps.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.umail.views.UnitView;

public final class FragmentUnitBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout layoutBuildings;

  @NonNull
  public final FrameLayout layoutMap;

  @NonNull
  public final LinearLayout layoutPhoneNumbers;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final View mapTouchOverlay;

  /**
   * Holds the same reference as rootView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final UnitView unitView;

  private FragmentUnitBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout layoutBuildings, @NonNull FrameLayout layoutMap, @NonNull LinearLayout layoutPhoneNumbers, @NonNull FrameLayout mapContainer, @NonNull View mapTouchOverlay, @NonNull NestedScrollView scrollView, @NonNull UnitView unitView) {
    this.rootView = rootView;
    this.layoutBuildings = layoutBuildings;
    this.layoutMap = layoutMap;
    this.layoutPhoneNumbers = layoutPhoneNumbers;
    this.mapContainer = mapContainer;
    this.mapTouchOverlay = mapTouchOverlay;
    this.scrollView = scrollView;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is left to the addView call when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutBuildings;
      LinearLayout layoutBuildings = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuildings == null) {
        break missingId;
      }

      id = R.id.layoutMap;
      FrameLayout layoutMap = ViewBindings.findChildViewById(rootView, id);
      if (layoutMap == null) {
        break missingId;
      }

      id = R.id.layoutPhoneNumbers;
      LinearLayout layoutPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapTouchOverlay;
      // Typed as plain View, so any view class with this id satisfies the lookup.
      View mapTouchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mapTouchOverlay == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root, so the scroll view is taken
      // by casting rootView. A root that is not a NestedScrollView throws ClassCastException here,
      // before unitView is looked up.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      id = R.id.unitView;
      // The lookup's result is assigned to UnitView, so a view of another class with this id fails
      // with ClassCastException rather than returning null.
      UnitView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      return new FragmentUnitBinding((NestedScrollView) rootView, layoutBuildings, layoutMap, layoutPhoneNumbers, mapContainer, mapTouchOverlay, scrollView, unitView);
    }
    // id at this point names the lookup that failed; when unitView alone is missing, the message
    // carries the resource name of R.id.unitView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
