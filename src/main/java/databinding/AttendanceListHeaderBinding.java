/*
 * Holds references to the attendance_list_header layout under a LinearLayout root: two
 * ImageButtons, addMeetingButton and editButton, and two TextViews for course name and
 * description. Callers get an instance from inflate or bind, and bind finds the four children by
 * ID and throws if any is absent. The binding sets no listeners or text, so click handling and
 * content are left to the code that owns the instance.
 */
package databinding;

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

public final class AttendanceListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton addMeetingButton;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final TextView textViewCourseDescription;

  @NonNull
  public final TextView textViewCourseName;

  private AttendanceListHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton addMeetingButton, @NonNull ImageButton editButton, @NonNull TextView textViewCourseDescription, @NonNull TextView textViewCourseName) {
    this.rootView = rootView;
    this.addMeetingButton = addMeetingButton;
    this.editButton = editButton;
    this.textViewCourseDescription = textViewCourseDescription;
    this.textViewCourseName = textViewCourseName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so the returned root is always the inflated
    // header whichever way attachToParent is set; with true, parent must be non-null.
    View root = inflater.inflate(R.layout.attendance_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns the four null checks into one shared exit: break jumps past the
    // return to the code below, with id still naming the view that was not found.
    missingId: {
      id = R.id.addMeetingButton;
      ImageButton addMeetingButton = ViewBindings.findChildViewById(rootView, id);
      if (addMeetingButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.textViewCourseDescription;
      TextView textViewCourseDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseDescription == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }

      // Argument order matches the constructor; the two ImageButtons and the two TextViews could
      // be swapped without a compile error.
      return new AttendanceListHeaderBinding((LinearLayout) rootView, addMeetingButton, editButton, textViewCourseDescription, textViewCourseName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
