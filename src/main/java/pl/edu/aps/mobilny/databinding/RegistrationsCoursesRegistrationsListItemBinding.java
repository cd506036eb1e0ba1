/*
 * Binds a registrations list item whose LinearLayout root contains one required LinearLayout,
 * mainContainer. Both inflate overloads create the view from
 * R.layout.registrations_courses_registrations_list_item and pass it to bind. bind fails with a
 * NullPointerException naming mainContainer if that child is absent.
 */
package pl.edu.aps.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class RegistrationsCoursesRegistrationsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainContainer;

  private RegistrationsCoursesRegistrationsListItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainContainer) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsCoursesRegistrationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsCoursesRegistrationsListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument inflate reaches this with a null parent and no attaching, so the row gets
    // no parent layout parameters.
    View root = inflater.inflate(R.layout.registrations_courses_registrations_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsCoursesRegistrationsListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainContainer is searched among the root's children, so the root itself, though also a
      // LinearLayout, never matches this id.
      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // Both references are LinearLayouts, but rootView is the cast root and mainContainer the
      // child found above.
      return new RegistrationsCoursesRegistrationsListItemBinding((LinearLayout) rootView, mainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
