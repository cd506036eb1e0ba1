/*
 * Binds the attendance summary button layout, exposing only its LinearLayout root and no child
 * views. inflate creates the view, optionally attaches it, and hands it to bind, which performs no
 * lookups.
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

public final class AttendanceSummaryButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private AttendanceSummaryButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSummaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSummaryButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendance_summary_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSummaryButtonBinding bind(@NonNull View rootView) {
    // With no required children nothing can be missing here; the only failure possible is a root
    // that is not a LinearLayout.
    return new AttendanceSummaryButtonBinding((LinearLayout) rootView);
  }
}
