/*
 * Binds the groups user list layout by holding its add button and recycler view, typed, beside the
 * root LinearLayout. Both inflate overloads end in bind, which also works on a view inflated
 * elsewhere. bind throws unless every required child is found, so a built binding has every field
 * set.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class FragmentGroupsUserListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAddUserGroup;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentGroupsUserListBinding(@NonNull LinearLayout rootView, @NonNull Button btnAddUserGroup, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnAddUserGroup = btnAddUserGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsUserListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout parameters from
    // parent. Attaching happens only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_groups_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still names the first view found
      // missing, checking the button first and then the list.
      id = R.id.btnAddUserGroup;
      Button btnAddUserGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnAddUserGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentGroupsUserListBinding((LinearLayout) rootView, btnAddUserGroup, recyclerView);
    }
    // Turns the numeric id into its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
