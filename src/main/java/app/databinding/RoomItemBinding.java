/*
 * Binds list_oneline_item_arrow, a FrameLayout row, exposing a layoutGroup container and a text
 * view held as roomNumber. inflate builds the row, and bind checks both children before returning
 * a binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class RoomItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutGroup;

  @NonNull
  public final TextView roomNumber;

  /**
   * Takes roomNumber before layoutGroup, the reverse of the field order, so positional callers
   * must follow this signature.
   */
  public RoomItemBinding(@NonNull FrameLayout rootView, @NonNull TextView roomNumber, @NonNull LinearLayout layoutGroup) {
    this.rootView = rootView;
    this.layoutGroup = layoutGroup;
    this.roomNumber = roomNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_oneline_item_arrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layoutGroup;
      LinearLayout layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      // roomNumber is the view with id content; field name and layout id differ, so a layout must
      // use content here.
      id = R.id.content;
      TextView roomNumber = ViewBindings.findChildViewById(rootView, id);
      if (roomNumber == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, roomNumber then layoutGroup, not the lookup
      // order.
      return new RoomItemBinding((FrameLayout) rootView, roomNumber, layoutGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
