/*
 * Binds the attendance edit dialog: a person name, five radio buttons for the attendance choices
 * and a confirm button under a LinearLayout root. Both inflate overloads funnel into bind, which
 * looks up all seven children in a fixed order and throws on the first one missing. Every public
 * field of a returned binding is therefore non-null. Handling which radio button is checked is
 * left to the caller.
 */
package pl.edu.aps.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AttendanceEditDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView personName;

  @NonNull
  public final RadioButton radioButtonAbsent;

  @NonNull
  public final RadioButton radioButtonIntramural;

  @NonNull
  public final RadioButton radioButtonJustified;

  @NonNull
  public final RadioButton radioButtonPresent;

  @NonNull
  public final RadioButton radioButtonRemote;

  private AttendanceEditDialogBinding(@NonNull LinearLayout rootView, @NonNull Button confirm, @NonNull TextView personName, @NonNull RadioButton radioButtonAbsent, @NonNull RadioButton radioButtonIntramural, @NonNull RadioButton radioButtonJustified, @NonNull RadioButton radioButtonPresent, @NonNull RadioButton radioButtonRemote) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.personName = personName;
    this.radioButtonAbsent = radioButtonAbsent;
    this.radioButtonIntramural = radioButtonIntramural;
    this.radioButtonJustified = radioButtonJustified;
    this.radioButtonPresent = radioButtonPresent;
    this.radioButtonRemote = radioButtonRemote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceEditDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root parent's layout parameters. The
    // view is added later only if attachToParent is set, which needs parent non-null.
    View root = inflater.inflate(R.layout.attendance_edit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceEditDialogBinding bind(@NonNull View rootView) {
    // id holds the resource id of the current lookup and survives the labelled block, so the error
    // path can report it.
    int id;
    missingId: {
      // The confirm button is checked first and the name second; a missing earlier view is
      // reported even if later ones are missing too.
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.personName;
      TextView personName = ViewBindings.findChildViewById(rootView, id);
      if (personName == null) {
        break missingId;
      }

      // Each of the five radio buttons is found separately by its own id, so all five must exist
      // in the layout.
      id = R.id.radioButtonAbsent;
      RadioButton radioButtonAbsent = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonAbsent == null) {
        break missingId;
      }

      id = R.id.radioButtonIntramural;
      RadioButton radioButtonIntramural = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonIntramural == null) {
        break missingId;
      }

      id = R.id.radioButtonJustified;
      RadioButton radioButtonJustified = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonJustified == null) {
        break missingId;
      }

      id = R.id.radioButtonPresent;
      RadioButton radioButtonPresent = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonPresent == null) {
        break missingId;
      }

      id = R.id.radioButtonRemote;
      RadioButton radioButtonRemote = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonRemote == null) {
        break missingId;
      }

      // All seven views were found; the cast requires the layout's top view to be a LinearLayout.
      return new AttendanceEditDialogBinding((LinearLayout) rootView, confirm, personName, radioButtonAbsent, radioButtonIntramural, radioButtonJustified, radioButtonPresent, radioButtonRemote);
    }
    // Turns the id of the failed lookup into its resource name for the exception, so no partial
    // binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
