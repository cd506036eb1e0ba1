/*
 * Holds a typed reference to the single button, id addGroupMeetingsButton, of the
 * attendance_list_add_timetable_meetings layout. The root is the button's parent rather than the
 * inflated view, so the two match only when the button is a direct child of that view. bind throws
 * a NullPointerException naming the id when the button is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AttendanceListAddTimetableMeetingsBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final Button button;

  /**
   * The cast needs the button's parent to be a ViewGroup; a button with no parent gives a null
   * root.
   */
  public AttendanceListAddTimetableMeetingsBinding(@NonNull Button button) {
    this.rootView = (ViewGroup) button.getParent();
    this.button = button;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceListAddTimetableMeetingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceListAddTimetableMeetingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendance_list_add_timetable_meetings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root is not stored; only the button found inside it is kept.
    return bind(root);
  }

  @NonNull
  public static AttendanceListAddTimetableMeetingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named button while the layout id is addGroupMeetingsButton.
      id = R.id.addGroupMeetingsButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new AttendanceListAddTimetableMeetingsBinding(button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
