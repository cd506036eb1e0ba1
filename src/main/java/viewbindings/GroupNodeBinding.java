/*
 * Binds the usosmail_usergroups_node layout, a LinearLayout holding a name text, a dropdown arrow,
 * a clickable overlay and a childrenLayout container. inflate creates the tree and passes it to
 * bind. bind checks four ids in a fixed order and returns a holder of final references. If an id
 * is not found, it throws a NullPointerException naming the first missing one.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class GroupNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childrenLayout;

  @NonNull
  public final LinearLayout clickableOverlay;

  @NonNull
  public final ImageView dropdownArrow;

  @NonNull
  public final TextView nodeName;

  private GroupNodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout childrenLayout, @NonNull LinearLayout clickableOverlay, @NonNull ImageView dropdownArrow, @NonNull TextView nodeName) {
    this.rootView = rootView;
    this.childrenLayout = childrenLayout;
    this.clickableOverlay = clickableOverlay;
    this.dropdownArrow = dropdownArrow;
    this.nodeName = nodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupNodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The node is inflated unattached and added to parent only when attachToParent is true. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.usosmail_usergroups_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupNodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order childrenLayout, clickableOverlay, dropdownArrow, nodeName. The
    // first null breaks out with id set to that view's id.
    missingId: {
      id = R.id.childrenLayout;
      LinearLayout childrenLayout = ViewBindings.findChildViewById(rootView, id);
      if (childrenLayout == null) {
        break missingId;
      }

      id = R.id.clickableOverlay;
      LinearLayout clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.dropdownArrow;
      ImageView dropdownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropdownArrow == null) {
        break missingId;
      }

      id = R.id.nodeName;
      TextView nodeName = ViewBindings.findChildViewById(rootView, id);
      if (nodeName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout must keep a LinearLayout at its top.
      return new GroupNodeBinding((LinearLayout) rootView, childrenLayout, clickableOverlay, dropdownArrow, nodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
