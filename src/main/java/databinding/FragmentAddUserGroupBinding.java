/*
 * Binds the views of the fragment_add_user_group layout to typed final fields, so callers can
 * reach them without their own lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind looks up five ids in a fixed order and throws on the first one that is
 * absent, so every returned binding holds all five views plus the LinearLayout root.
 */
package databinding;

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
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.aps.mobilny.R;

public final class FragmentAddUserGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAddUser;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextInputLayout textGroupName;

  private FragmentAddUserGroupBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAddUser, @NonNull Button buttonSave, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull TextInputLayout textGroupName) {
    this.rootView = rootView;
    this.buttonAddUser = buttonAddUser;
    this.buttonSave = buttonSave;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
    this.textGroupName = textGroupName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddUserGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, so the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddUserGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the new root rather than parent, which bind
    // needs; parent is still given so its layout params apply.
    View root = inflater.inflate(R.layout.fragment_add_user_group, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddUserGroupBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break leaves it naming the first missing view; for example,
    // it holds R.id.buttonSave when buttonAddUser is found but buttonSave is not.
    missingId: {
      id = R.id.buttonAddUser;
      Button buttonAddUser = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddUser == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textGroupName;
      TextInputLayout textGroupName = ViewBindings.findChildViewById(rootView, id);
      if (textGroupName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentAddUserGroupBinding((LinearLayout) rootView, buttonAddUser, buttonSave, recyclerView, tabLayout, textGroupName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
