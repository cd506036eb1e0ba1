/*
 * Binds a group entry layout holding two TextViews. bind finds them by the ids textViewCourseName
 * and textViewDescription and passes them to the public constructor. That constructor takes no
 * root and instead derives it from the course name view's parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class GroupEntryBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView description;

  public GroupEntryBinding(@NonNull TextView courseName, @NonNull TextView description) {
    // The root is the direct parent of courseName. getRoot returns the view passed to bind only
    // when courseName is its immediate child; deeper nesting makes getRoot return an inner
    // ViewGroup.
    this.rootView = (ViewGroup) courseName.getParent();
    this.courseName = courseName;
    this.description = description;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_item_group_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewCourseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // The constructor is public, so this binding can also be built outside bind, and callers
      // doing that bypass these null checks.
      return new GroupEntryBinding(courseName, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
