/*
 * Binds a course cart list item whose twelve required child views are looked up by id in bind. The
 * constructor takes only the children and derives the root from the parent of
 * actionPinToProgrammeImage, so getRoot returns that image's direct parent. inflate creates the
 * layout and hands it to bind, which throws on the first missing id and otherwise calls the public
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class CourseCartItemBinding implements ViewBinding {
  /**
   * Set from the parent of actionPinToProgrammeImage, cast to ViewGroup; it is the inflated root
   * only if that image sits directly under it.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView actionPinToProgrammeImage;

  @NonNull
  public final ImageView actionRegisterImage;

  @NonNull
  public final TextView chooseNumber;

  /**
   * clickableOverlay and divider4 are plain View fields, so any view class carrying these ids
   * satisfies bind.
   */
  @NonNull
  public final View clickableOverlay;

  @NonNull
  public final View divider4;

  /**
   * A ConstraintLayout Group; it is itself a View, which is why findChildViewById can return it
   * like the other children.
   */
  @NonNull
  public final Group registrationLimitGroup;

  @NonNull
  public final ImageView statusRegisterImage;

  @NonNull
  public final TextView textViewChooseNumber;

  @NonNull
  public final TextView textViewCourseCode;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewRegistrationLimit;

  @NonNull
  public final TextView textViewRegistrationStatus;

  /**
   * Public and given no root: actionPinToProgrammeImage must already have a parent for getRoot to
   * return a view, since getParent on a detached view yields null.
   */
  public CourseCartItemBinding(@NonNull ImageView actionPinToProgrammeImage, @NonNull ImageView actionRegisterImage, @NonNull TextView chooseNumber, @NonNull View clickableOverlay, @NonNull View divider4, @NonNull Group registrationLimitGroup, @NonNull ImageView statusRegisterImage, @NonNull TextView textViewChooseNumber, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewRegistrationLimit, @NonNull TextView textViewRegistrationStatus) {
    // The parent is read once into a final field, so moving the image to another parent later does
    // not change what getRoot returns.
    this.rootView = (ViewGroup) actionPinToProgrammeImage.getParent();
    this.actionPinToProgrammeImage = actionPinToProgrammeImage;
    this.actionRegisterImage = actionRegisterImage;
    this.chooseNumber = chooseNumber;
    this.clickableOverlay = clickableOverlay;
    this.divider4 = divider4;
    this.registrationLimitGroup = registrationLimitGroup;
    this.statusRegisterImage = statusRegisterImage;
    this.textViewChooseNumber = textViewChooseNumber;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewRegistrationLimit = textViewRegistrationLimit;
    this.textViewRegistrationStatus = textViewRegistrationStatus;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseCartItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the item is detached and its root layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseCartItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false; parent only supplies layout parameters, and the check below
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.registrations_courses_cart_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseCartItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks follow the alphabetical order of the id names; the first missing one ends the search
    // and is the only one reported.
    missingId: {
      id = R.id.actionPinToProgrammeImage;
      ImageView actionPinToProgrammeImage = ViewBindings.findChildViewById(rootView, id);
      if (actionPinToProgrammeImage == null) {
        break missingId;
      }

      id = R.id.actionRegisterImage;
      ImageView actionRegisterImage = ViewBindings.findChildViewById(rootView, id);
      if (actionRegisterImage == null) {
        break missingId;
      }

      id = R.id.chooseNumber;
      TextView chooseNumber = ViewBindings.findChildViewById(rootView, id);
      if (chooseNumber == null) {
        break missingId;
      }

      id = R.id.clickableOverlay;
      View clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.registrationLimitGroup;
      // The Group type is enforced by the implicit cast in this assignment; another view class
      // with this id throws a ClassCastException.
      Group registrationLimitGroup = ViewBindings.findChildViewById(rootView, id);
      if (registrationLimitGroup == null) {
        break missingId;
      }

      id = R.id.statusRegisterImage;
      ImageView statusRegisterImage = ViewBindings.findChildViewById(rootView, id);
      if (statusRegisterImage == null) {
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

      id = R.id.textViewRegistrationLimit;
      TextView textViewRegistrationLimit = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationLimit == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationStatus;
      TextView textViewRegistrationStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationStatus == null) {
        break missingId;
      }

      // rootView is not passed on; the root is rebuilt from actionPinToProgrammeImage's parent, so
      // rootView itself serves only the lookups and the error message.
      return new CourseCartItemBinding(actionPinToProgrammeImage, actionRegisterImage, chooseNumber, clickableOverlay, divider4, registrationLimitGroup, statusRegisterImage, textViewChooseNumber, textViewCourseCode, textViewCourseName, textViewRegistrationLimit, textViewRegistrationStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
