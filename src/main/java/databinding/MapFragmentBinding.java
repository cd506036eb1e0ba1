/*
 * Binds a map screen layout rooted in a CoordinatorLayout to seventeen child views. These are two
 * buttons, a card, six LinearLayouts, two scroll containers, a radio group, an arrow image and
 * four text views. inflate builds the tree from R.layout.map_fragment and defers to bind. bind
 * must find every one of the seventeen ids before the private constructor stores them in final
 * fields, so a binding is either complete or not created at all.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

/**
 * Holds references only; it adds no listeners and changes no view state.
 */
public final class MapFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button buttonDetails;

  @NonNull
  public final Button buttonNavigate;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout clickableFieldBuilding;

  /**
   * A plain ScrollView, while scrollView below is a NestedScrollView, so the two fields are not
   * interchangeable.
   */
  @NonNull
  public final ScrollView facultiesListScrollView;

  @NonNull
  public final LinearLayout groupButtons;

  @NonNull
  public final LinearLayout groupFaculty;

  @NonNull
  public final LinearLayout groupPhones;

  @NonNull
  public final ImageView imageViewArrow;

  @NonNull
  public final LinearLayout layoutFaculties;

  @NonNull
  public final LinearLayout layoutPhoneNumbers;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textViewBuildingAddress;

  @NonNull
  public final TextView textViewBuildingCodes;

  @NonNull
  public final TextView textViewCampusName;

  @NonNull
  public final TextView textViewFacultyText;

  /**
   * Parameters follow the field order: the root first, then the seventeen children sorted by name.
   * Adding a view means keeping this list, the field list and the lookup sequence in bind in step.
   */
  private MapFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull Button buttonDetails, @NonNull Button buttonNavigate, @NonNull CardView cardView, @NonNull LinearLayout clickableFieldBuilding, @NonNull ScrollView facultiesListScrollView, @NonNull LinearLayout groupButtons, @NonNull LinearLayout groupFaculty, @NonNull LinearLayout groupPhones, @NonNull ImageView imageViewArrow, @NonNull LinearLayout layoutFaculties, @NonNull LinearLayout layoutPhoneNumbers, @NonNull RadioGroup radioGroup, @NonNull NestedScrollView scrollView, @NonNull TextView textViewBuildingAddress, @NonNull TextView textViewBuildingCodes, @NonNull TextView textViewCampusName, @NonNull TextView textViewFacultyText) {
    this.rootView = rootView;
    this.buttonDetails = buttonDetails;
    this.buttonNavigate = buttonNavigate;
    this.cardView = cardView;
    this.clickableFieldBuilding = clickableFieldBuilding;
    this.facultiesListScrollView = facultiesListScrollView;
    this.groupButtons = groupButtons;
    this.groupFaculty = groupFaculty;
    this.groupPhones = groupPhones;
    this.imageViewArrow = imageViewArrow;
    this.layoutFaculties = layoutFaculties;
    this.layoutPhoneNumbers = layoutPhoneNumbers;
    this.radioGroup = radioGroup;
    this.scrollView = scrollView;
    this.textViewBuildingAddress = textViewBuildingAddress;
    this.textViewBuildingCodes = textViewBuildingCodes;
    this.textViewCampusName = textViewCampusName;
    this.textViewFacultyText = textViewFacultyText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for every failed lookup. Each break skips the
    // constructor call and falls through to the error path, with id set to the view that was not
    // found.
    missingId: {
      // Order matters only for reporting. With cardView and radioGroup both missing, id is
      // R.id.cardView at the break and the exception names cardView alone.
      id = R.id.buttonDetails;
      Button buttonDetails = ViewBindings.findChildViewById(rootView, id);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.buttonNavigate;
      Button buttonNavigate = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigate == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clickableFieldBuilding;
      LinearLayout clickableFieldBuilding = ViewBindings.findChildViewById(rootView, id);
      if (clickableFieldBuilding == null) {
        break missingId;
      }

      id = R.id.facultiesListScrollView;
      ScrollView facultiesListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (facultiesListScrollView == null) {
        break missingId;
      }

      id = R.id.groupButtons;
      LinearLayout groupButtons = ViewBindings.findChildViewById(rootView, id);
      if (groupButtons == null) {
        break missingId;
      }

      id = R.id.groupFaculty;
      LinearLayout groupFaculty = ViewBindings.findChildViewById(rootView, id);
      if (groupFaculty == null) {
        break missingId;
      }

      id = R.id.groupPhones;
      LinearLayout groupPhones = ViewBindings.findChildViewById(rootView, id);
      if (groupPhones == null) {
        break missingId;
      }

      id = R.id.imageViewArrow;
      ImageView imageViewArrow = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArrow == null) {
        break missingId;
      }

      id = R.id.layoutFaculties;
      LinearLayout layoutFaculties = ViewBindings.findChildViewById(rootView, id);
      if (layoutFaculties == null) {
        break missingId;
      }

      id = R.id.layoutPhoneNumbers;
      LinearLayout layoutPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to NestedScrollView happens at this assignment.
      // A layout with a different view class at this id fails with a ClassCastException, not the
      // missing-view message.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewBuildingAddress;
      TextView textViewBuildingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingAddress == null) {
        break missingId;
      }

      id = R.id.textViewBuildingCodes;
      TextView textViewBuildingCodes = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingCodes == null) {
        break missingId;
      }

      id = R.id.textViewCampusName;
      TextView textViewCampusName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCampusName == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor means all seventeen views were found.
      id = R.id.textViewFacultyText;
      TextView textViewFacultyText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacultyText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, after all children have resolved. A root
      // of another type fails even though every lookup passed.
      return new MapFragmentBinding((CoordinatorLayout) rootView, buttonDetails, buttonNavigate, cardView, clickableFieldBuilding, facultiesListScrollView, groupButtons, groupFaculty, groupPhones, imageViewArrow, layoutFaculties, layoutPhoneNumbers, radioGroup, scrollView, textViewBuildingAddress, textViewBuildingCodes, textViewCampusName, textViewFacultyText);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException for an id
    // unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name, for example a name ending in
    // ":id/radioGroup" when that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
