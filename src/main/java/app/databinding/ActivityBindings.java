/*
 * Holds typed references to the ten child views of the fragment_timetable_activity_view layout.
 * These are the course name, code, class type, time, room, address and lecturer texts, two
 * background views and a guideline. Unlike a binding that keeps the inflated root, this one
 * receives only the children and uses the parent of background as its root. inflate creates the
 * layout and then calls bind. bind finds each child by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class ActivityBindings implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final View background;

  @NonNull
  public final TextView classTypeText;

  @NonNull
  public final TextView courseCodeText;

  @NonNull
  public final TextView courseNameText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView lecturersText;

  @NonNull
  public final View lowerBackground;

  @NonNull
  public final TextView roomNumberText;

  @NonNull
  public final TextView timeText;

  /**
   * The root comes from background's parent, so background must sit directly inside the view group
   * that getRoot should return. If background has no parent, rootView is null, and a parent that
   * is not a ViewGroup fails the cast.
   */
  public ActivityBindings(@NonNull View background, @NonNull Guideline guideline, @NonNull View lowerBackground, @NonNull TextView addressText, @NonNull TextView classTypeText, @NonNull TextView courseCodeText, @NonNull TextView courseNameText, @NonNull TextView lecturersText, @NonNull TextView roomNumberText, @NonNull TextView timeText) {
    this.rootView = (ViewGroup) background.getParent();
    this.addressText = addressText;
    this.background = background;
    this.classTypeText = classTypeText;
    this.courseCodeText = courseCodeText;
    this.courseNameText = courseNameText;
    this.guideline = guideline;
    this.lecturersText = lecturersText;
    this.lowerBackground = lowerBackground;
    this.roomNumberText = roomNumberText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindings inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindings inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_timetable_activity_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindings bind(@NonNull View rootView) {
    int id;
    // The current id is stored before each lookup, so a break leaves id naming the first missing
    // view. Reaching the return means all ten views were found.
    missingId: {
      id = R.id.textViewAddress;
      // findChildViewById searches below rootView but not rootView itself, and returns null when
      // rootView is not a ViewGroup, which ends in the exception.
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.textViewClasstype;
      TextView classTypeText = ViewBindings.findChildViewById(rootView, id);
      if (classTypeText == null) {
        break missingId;
      }

      id = R.id.textViewCourseCode;
      TextView courseCodeText = ViewBindings.findChildViewById(rootView, id);
      if (courseCodeText == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView courseNameText = ViewBindings.findChildViewById(rootView, id);
      if (courseNameText == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textViewLecturers;
      TextView lecturersText = ViewBindings.findChildViewById(rootView, id);
      if (lecturersText == null) {
        break missingId;
      }

      id = R.id.lowerBackground;
      View lowerBackground = ViewBindings.findChildViewById(rootView, id);
      if (lowerBackground == null) {
        break missingId;
      }

      id = R.id.textViewRoomNumber;
      TextView roomNumberText = ViewBindings.findChildViewById(rootView, id);
      if (roomNumberText == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The rootView given to bind is not stored; getRoot returns background's parent instead,
      // which is the same view only when background is a direct child of it. The arguments follow
      // the constructor's parameter order, not the lookup order above.
      return new ActivityBindings(background, guideline, lowerBackground, addressText, classTypeText, courseCodeText, courseNameText, lecturersText, roomNumberText, timeText);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
