/*
 * Binds the edit_attendance_mode layout, a LinearLayout with confirm and delete buttons and three
 * radio buttons named for hybrid, intramural and remote. The constructor is private, so instances
 * come only from the static inflate and bind methods. bind checks that all five views exist before
 * building one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class EditAttendanceModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final Button delete;

  @NonNull
  public final RadioButton radioHybrid;

  @NonNull
  public final RadioButton radioIntramural;

  @NonNull
  public final RadioButton radioRemote;

  /**
   * Private, so every instance has passed the id checks in bind.
   */
  private EditAttendanceModeBinding(@NonNull LinearLayout rootView, @NonNull Button confirm, @NonNull Button delete, @NonNull RadioButton radioHybrid, @NonNull RadioButton radioIntramural, @NonNull RadioButton radioRemote) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.delete = delete;
    this.radioHybrid = radioHybrid;
    this.radioIntramural = radioIntramural;
    this.radioRemote = radioRemote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAttendanceModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAttendanceModeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edit_attendance_mode, parent, false);
    // Attaching is done here rather than by the inflater, so a true flag with a null parent throws
    // at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAttendanceModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and the first missing view ends the search; the error below
    // then names that view's id.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.radioHybrid;
      RadioButton radioHybrid = ViewBindings.findChildViewById(rootView, id);
      if (radioHybrid == null) {
        break missingId;
      }

      id = R.id.radioIntramural;
      RadioButton radioIntramural = ViewBindings.findChildViewById(rootView, id);
      if (radioIntramural == null) {
        break missingId;
      }

      id = R.id.radioRemote;
      RadioButton radioRemote = ViewBindings.findChildViewById(rootView, id);
      if (radioRemote == null) {
        break missingId;
      }

      // Assumes the inflated root is a LinearLayout; any other root class throws
      // ClassCastException here.
      return new EditAttendanceModeBinding((LinearLayout) rootView, confirm, delete, radioHybrid, radioIntramural, radioRemote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
