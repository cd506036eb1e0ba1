/*
 * Binds the usosmail_usergroups_selected_user row. inflate creates its LinearLayout root, and bind
 * resolves the delete button and the user name text into final fields. bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package viewbindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class GroupEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView userName;

  private GroupEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageButton deleteButton, @NonNull TextView userName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row itself. It is added to parent only on
    // request, and then parent must not be null.
    View root = inflater.inflate(R.layout.usosmail_usergroups_selected_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEntryBinding bind(@NonNull View rootView) {
    int id;
    // deleteButton is checked before userName, so when both are missing the message names
    // deleteButton.
    missingId: {
      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the row layout's root to be a LinearLayout.
      return new GroupEntryBinding((LinearLayout) rootView, deleteButton, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
