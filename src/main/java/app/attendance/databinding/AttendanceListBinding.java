/*
 * Holds typed references to the confirm button and the three radio buttons (hybrid, intramural,
 * remote) of the attendance_list layout, whose root is a LinearLayout. Both inflate overloads end
 * in bind, and bind can also be called directly on a view that is already inflated. bind looks up
 * each child by id and builds the object only when all four are found. At the first child it
 * cannot find, it stops and throws a NullPointerException that names that id's resource.
 */
package app.attendance.databinding;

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

public final class AttendanceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final RadioButton hybrid;

  @NonNull
  public final RadioButton intramural;

  @NonNull
  public final RadioButton remote;

  private AttendanceListBinding(@NonNull LinearLayout rootView, @NonNull Button confirm, @NonNull RadioButton hybrid, @NonNull RadioButton intramural, @NonNull RadioButton remote) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.hybrid = hybrid;
    this.intramural = intramural;
    this.remote = remote;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout_* attributes are not applied until
    // something adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand just below. Passing attachToParent as true with a null parent
    // therefore throws at addView.
    View root = inflater.inflate(R.layout.attendance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceListBinding bind(@NonNull View rootView) {
    int id;
    // The current id is stored before each lookup, so breaking out of this labelled block leaves
    // id at the first view that is missing. Reaching the return inside the block means every
    // lookup succeeded.
    missingId: {
      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.hybrid;
      RadioButton hybrid = ViewBindings.findChildViewById(rootView, id);
      if (hybrid == null) {
        break missingId;
      }

      id = R.id.intramural;
      RadioButton intramural = ViewBindings.findChildViewById(rootView, id);
      if (intramural == null) {
        break missingId;
      }

      id = R.id.remote;
      RadioButton remote = ViewBindings.findChildViewById(rootView, id);
      if (remote == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AttendanceListBinding((LinearLayout) rootView, confirm, hybrid, intramural, remote);
    }
    // The message uses the resource name of the id that failed; getResourceName throws
    // Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
