/*
 * Wraps one row of the registrations_courses_courses_list_item layout: a FrameLayout root with
 * nine required children. The usual path is inflate, which creates the row and hands it to bind;
 * bind finds each child by ID, calls the constructor, and throws with the first ID it cannot find.
 * The constructor is public, so a binding can also be assembled from views the caller already
 * holds, with no ID checks on that path.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class RegistrationsCoursesCoursesListItemBinding implements ViewBinding {
  /**
   * Set to the FrameLayout bind received, or to whatever the caller passes to the public
   * constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView actionRegisterImage;

  @NonNull
  public final ConstraintLayout chooseNumberContainer;

  /**
   * Declared as plain View, so any view class with this ID satisfies the lookup; only its presence
   * is checked, as with viewSeparator3.
   */
  @NonNull
  public final View clickableOverlay;

  @NonNull
  public final TextView textViewChooseNumber;

  @NonNull
  public final TextView textViewCourseCode;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewCourseStatus;

  @NonNull
  public final TextView textViewRegistrationLimit;

  @NonNull
  public final View viewSeparator3;

  public RegistrationsCoursesCoursesListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView actionRegisterImage, @NonNull ConstraintLayout chooseNumberContainer, @NonNull View clickableOverlay, @NonNull TextView textViewChooseNumber, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewCourseStatus, @NonNull TextView textViewRegistrationLimit, @NonNull View viewSeparator3) {
    this.rootView = rootView;
    this.actionRegisterImage = actionRegisterImage;
    this.chooseNumberContainer = chooseNumberContainer;
    this.clickableOverlay = clickableOverlay;
    this.textViewChooseNumber = textViewChooseNumber;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewCourseStatus = textViewCourseStatus;
    this.textViewRegistrationLimit = textViewRegistrationLimit;
    this.viewSeparator3 = viewSeparator3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsCoursesCoursesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no parent-based layout parameters are built for the
    // row.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsCoursesCoursesListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the caller asks, so the returned View is the row root that
    // bind expects; attaching is handled below.
    View root = inflater.inflate(R.layout.registrations_courses_courses_list_item, parent, false);
    // Needs a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsCoursesCoursesListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the labelled block with id still naming that view. The order of
    // checks fixes which ID is reported: with clickableOverlay and viewSeparator3 both absent,
    // only clickableOverlay is named.
    missingId: {
      id = R.id.actionRegisterImage;
      ImageView actionRegisterImage = ViewBindings.findChildViewById(rootView, id);
      if (actionRegisterImage == null) {
        break missingId;
      }

      id = R.id.chooseNumberContainer;
      // The assignment casts to ConstraintLayout, so a view with this ID of another class throws
      // ClassCastException rather than reaching the missing-ID message.
      ConstraintLayout chooseNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumberContainer == null) {
        break missingId;
      }

      id = R.id.clickableOverlay;
      View clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.textViewChooseNumber;
      TextView textViewChooseNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewChooseNumber == null) {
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

      id = R.id.textViewCourseStatus;
      TextView textViewCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseStatus == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationLimit;
      TextView textViewRegistrationLimit = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationLimit == null) {
        break missingId;
      }

      id = R.id.viewSeparator3;
      View viewSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator3 == null) {
        break missingId;
      }

      // Only reached with all nine views found; rootView must be a FrameLayout or the cast throws.
      return new RegistrationsCoursesCoursesListItemBinding((FrameLayout) rootView, actionRegisterImage, chooseNumberContainer, clickableOverlay, textViewChooseNumber, textViewCourseCode, textViewCourseName, textViewCourseStatus, textViewRegistrationLimit, viewSeparator3);
    }
    // Resolves the failing ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
