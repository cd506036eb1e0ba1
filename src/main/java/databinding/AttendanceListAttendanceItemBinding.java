/*
 * Holds references to one attendance_list_attendance_item view: three TextViews for mode, date and
 * time and two ImageViews under a LinearLayout root. inflate builds a fresh tree on each call and
 * bind finds all five children. As a result, each inflated row gets its own binding whose fields
 * point only into that row.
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

public final class AttendanceListAttendanceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attendanceMode;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final ImageView imageViewRemove;

  @NonNull
  public final TextView time;

  private AttendanceListAttendanceItemBinding(@NonNull LinearLayout rootView, @NonNull TextView attendanceMode, @NonNull TextView date, @NonNull ImageView imageViewArrow, @NonNull ImageView imageViewRemove, @NonNull TextView time) {
    this.rootView = rootView;
    this.attendanceMode = attendanceMode;
    this.date = date;
    this.imageViewArrow = imageViewArrow;
    this.imageViewRemove = imageViewRemove;
    this.time = time;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceListAttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * For a list row, pass the list as parent with attachToParent false: a RecyclerView adds item
   * views itself, and a root already added here would have a parent, making that later add throw
   * IllegalStateException.
   */
  @NonNull
  public static AttendanceListAttendanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendance_list_attendance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceListAttendanceItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run attendanceMode, date, imageViewArrow, imageViewRemove, time; if both date and
    // time were absent, the error would name date, since the search stops at the first miss.
    missingId: {
      id = R.id.attendanceMode;
      TextView attendanceMode = ViewBindings.findChildViewById(rootView, id);
      if (attendanceMode == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.imageViewRemove;
      ImageView imageViewRemove = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRemove == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All five references are non-null here; the cast requires a LinearLayout root.
      return new AttendanceListAttendanceItemBinding((LinearLayout) rootView, attendanceMode, date, imageViewArrow, imageViewRemove, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
