/*
 * Gives typed access to the views of the fragment_timetable_activity_view_big layout, with one
 * non-null public field per child and the root behind getRoot. Every instance comes from bind,
 * called either on an existing view tree or through inflate, which builds the tree first. bind
 * resolves every required child ID before the object is built and throws otherwise, so code
 * holding a binding can read any field without a null check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class PopupTimetableElementBinding implements ViewBinding {
  /**
   * Exactly the view handed to bind, cast to LinearLayout; if the layout's top element is another
   * type, that cast throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonLocation;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewBuildingName;

  @NonNull
  public final TextView textViewClasstype;

  @NonNull
  public final TextView textViewCourseCode;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewLecturers;

  @NonNull
  public final TextView textViewRoomNumber;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final ImageView imageRoom;

  @NonNull
  public final LinearLayout timetablePanel;

  /**
   * Private, so every instance passes through bind and its lookups; nothing here checks the
   * arguments again.
   */
  private PopupTimetableElementBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imageButtonLocation, @NonNull TextView textViewAddress, @NonNull TextView textViewBuildingName, @NonNull TextView textViewClasstype, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewLecturers, @NonNull TextView textViewRoomNumber, @NonNull TextView textViewTime, @NonNull ImageView imageRoom, @NonNull LinearLayout timetablePanel) {
    this.rootView = rootView;
    this.imageButtonLocation = imageButtonLocation;
    this.textViewAddress = textViewAddress;
    this.textViewBuildingName = textViewBuildingName;
    this.textViewClasstype = textViewClasstype;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewLecturers = textViewLecturers;
    this.textViewRoomNumber = textViewRoomNumber;
    this.textViewTime = textViewTime;
    this.imageRoom = imageRoom;
    this.timetablePanel = timetablePanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupTimetableElementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent supplies layout parameters for the root and nothing
    // is attached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTimetableElementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only lets the inflater build layout parameters
    // for the root, and inflate returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_timetable_activity_view_big, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, after
    // inflation has already happened.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTimetableElementBinding bind(@NonNull View rootView) {
    // Set before each search, so when a lookup fails and breaks out, id still holds the ID of the
    // view that was not found.
    int id;
    // Any failed lookup breaks to the code after this labelled block, and falling through to the
    // return means all eleven views were found. The checks stop at the first gap, so if
    // textViewTime and imageRoom were both absent, only textViewTime would be reported.
    missingId: {
      id = R.id.imageButtonLocation;
      // The result is cast to the declared type at this assignment, so a child with this ID but of
      // another class throws ClassCastException instead of taking the missing-ID path.
      ImageButton imageButtonLocation = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLocation == null) {
        break missingId;
      }

      id = R.id.textViewAddress;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.textViewBuildingName;
      TextView textViewBuildingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingName == null) {
        break missingId;
      }

      id = R.id.textViewClasstype;
      TextView textViewClasstype = ViewBindings.findChildViewById(rootView, id);
      if (textViewClasstype == null) {
        break missingId;
      }

      id = R.id.textViewCourseCode;
      TextView textViewCourseCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseCode == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewLecturers;
      TextView textViewLecturers = ViewBindings.findChildViewById(rootView, id);
      if (textViewLecturers == null) {
        break missingId;
      }

      id = R.id.textViewRoomNumber;
      TextView textViewRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomNumber == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.imageRoom;
      ImageView imageRoom = ViewBindings.findChildViewById(rootView, id);
      if (imageRoom == null) {
        break missingId;
      }

      id = R.id.timetablePanel;
      LinearLayout timetablePanel = ViewBindings.findChildViewById(rootView, id);
      if (timetablePanel == null) {
        break missingId;
      }

      return new PopupTimetableElementBinding((LinearLayout) rootView, imageButtonLocation, textViewAddress, textViewBuildingName, textViewClasstype, textViewCourseCode, textViewCourseName, textViewLecturers, textViewRoomNumber, textViewTime, imageRoom, timetablePanel);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message shows which
    // layout entry is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
