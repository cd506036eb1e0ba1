/*
 * Holds references to the attendance_mode_group layout under a LinearLayout root: a title and a
 * count TextView, an expand ImageView and the itemsPresent RecyclerView. inflate builds the tree
 * and bind fills the four fields, failing with the missing view's resource name if any ID is
 * absent. Each inflate call creates new views, so every group gets its own binding and several
 * groups can share a screen without their fields overlapping.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AttendanceModeGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView expand;

  /**
   * Only the reference is held; the adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView itemsPresent;

  @NonNull
  public final TextView title;

  private AttendanceModeGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView count, @NonNull ImageView expand, @NonNull RecyclerView itemsPresent, @NonNull TextView title) {
    this.rootView = rootView;
    this.count = count;
    this.expand = expand;
    this.itemsPresent = itemsPresent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceModeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceModeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendance_mode_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceModeGroupBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being tried, so when any lookup returns null the code after this
    // block reports exactly that ID.
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.itemsPresent;
      RecyclerView itemsPresent = ViewBindings.findChildViewById(rootView, id);
      if (itemsPresent == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new AttendanceModeGroupBinding((LinearLayout) rootView, count, expand, itemsPresent, title);
    }
    // getResourceName gives the full package:id/name form of the ID, which the
    // NullPointerException message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
