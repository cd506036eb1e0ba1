/*
 * Binds a node layout with a LinearLayout root holding two nested LinearLayouts, an ImageView and
 * a TextView. inflate builds R.layout.user_group_big_node. bind resolves childrenLayout,
 * clickableOverlay, expand and nodeName in that order and throws a NullPointerException for the
 * first one missing, so a returned binding has all four.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class UserGroupBigNodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childrenLayout;

  @NonNull
  public final LinearLayout clickableOverlay;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final TextView nodeName;

  private UserGroupBigNodeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout childrenLayout, @NonNull LinearLayout clickableOverlay, @NonNull ImageView expand, @NonNull TextView nodeName) {
    this.rootView = rootView;
    this.childrenLayout = childrenLayout;
    this.clickableOverlay = clickableOverlay;
    this.expand = expand;
    this.nodeName = nodeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGroupBigNodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height from the XML are dropped, so
    // this form suits views that get their layout params elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGroupBigNodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_group_big_node, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGroupBigNodeBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches below rootView, so an id set on the root itself is
    // not matched here.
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

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.nodeName;
      TextView nodeName = ViewBindings.findChildViewById(rootView, id);
      if (nodeName == null) {
        break missingId;
      }

      // The cast relies on the layout's top element being a LinearLayout.
      return new UserGroupBigNodeBinding((LinearLayout) rootView, childrenLayout, clickableOverlay, expand, nodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
