/*
 * Binds a dropdown layout: an arrow image, a RadioGroup and a text view for the selected item, all
 * under a LinearLayout root. Every path ends in bind, which checks the three ids in order and
 * throws with the first missing one's name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class DropdownViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * A RadioGroup rather than a generic container, so the view with this id must be a RadioGroup or
   * subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView selectedItem;

  private DropdownViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow, @NonNull RadioGroup radioGroup, @NonNull TextView selectedItem) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.radioGroup = radioGroup;
    this.selectedItem = selectedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller has to add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dropdown_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress: with arrow present and radioGroup missing, the break
    // leaves id as R.id.radioGroup and that name goes into the message.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.selectedItem;
      TextView selectedItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem == null) {
        break missingId;
      }

      return new DropdownViewBinding((LinearLayout) rootView, arrow, radioGroup, selectedItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
