/*
 * Holds the four text views of one attendance list row (mode, course id, course name and date)
 * beside its LinearLayout root. Both inflate overloads end in bind. bind looks each view up by id
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names it. The fields are final and set only through the private constructor, so a binding either
 * has every view or is never created.
 */
package pl.edu.aps.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AttendanceUserListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendanceMode;

  @NonNull
  public final TextView courseId;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView date;

  private AttendanceUserListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView attendanceMode, @NonNull TextView courseId, @NonNull TextView courseName, @NonNull TextView date) {
    this.rootView = rootView;
    this.attendanceMode = attendanceMode;
    this.courseId = courseId;
    this.courseName = courseName;
    this.date = date;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceUserListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so it only supplies layout parameters.
    // Attaching is done by hand just below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.attendance_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceUserListItemBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so when a lookup breaks out of the block the message
    // below names that view. For example, a layout without courseName fails with the resource name
    // of R.id.courseName, and date is never looked up.
    int id;
    missingId: {
      id = R.id.attendanceMode;
      TextView attendanceMode = ViewBindings.findChildViewById(rootView, id);
      if (attendanceMode == null) {
        break missingId;
      }

      id = R.id.courseId;
      TextView courseId = ViewBindings.findChildViewById(rootView, id);
      if (courseId == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new AttendanceUserListItemBinding((LinearLayout) rootView, attendanceMode, courseId, courseName, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
