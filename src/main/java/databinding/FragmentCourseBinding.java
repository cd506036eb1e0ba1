/*
 * Binds the views of the fragment_course layout to typed final fields under a CoordinatorLayout
 * root. The views include text views, container layouts, CollapsibleDescriptionView sections, a
 * NestedScrollView and a timetable chooser. inflate builds the view tree and passes its root to
 * bind, which looks up 26 ids in a fixed order and throws NullPointerException naming the first
 * one that is absent. The root itself fills both rootView and snackbarContainer, so 26 lookups
 * plus the root fill 28 fields. No field changes after the private constructor has run.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView;

public final class FragmentCourseBinding implements ViewBinding {
  /**
   * Same object as snackbarContainer; bind casts the view it receives, so the layout root must be
   * a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field and the other CollapsibleDescriptionView fields are resolved like the rest: a view
   * with the id that is not a CollapsibleDescriptionView fails with ClassCastException in bind.
   */
  @NonNull
  public final CollapsibleDescriptionView assessment;

  @NonNull
  public final CollapsibleDescriptionView bibliography;

  @NonNull
  public final CollapsibleDescriptionView courseDescription;

  @NonNull
  public final CollapsibleDescriptionView effects;

  @NonNull
  public final LinearLayout facultyNameContainer;

  @NonNull
  public final LinearLayout layoutAttributesContainer;

  @NonNull
  public final LinearLayout layoutCoordinatorsContainer;

  @NonNull
  public final LinearLayout layoutHomepageContainer;

  @NonNull
  public final LinearLayout layoutLecturersContainer;

  @NonNull
  public final LinearLayout layoutTimetableContainer;

  @NonNull
  public final CollapsibleDescriptionView practicalPlacement;

  /**
   * Must be a NestedScrollView or a subclass; a view of another type with this id fails the
   * assignment in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Never searched for by id, because bind passes the root view here, so this is always the same
   * object as rootView and getRoot().
   */
  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final TextView textViewCoordinator;

  @NonNull
  public final TextView textViewCourseId;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewFacultyName;

  @NonNull
  public final TextView textViewHomepage;

  @NonNull
  public final TextView textViewLecturers;

  @NonNull
  public final TextView textViewNoActivities;

  @NonNull
  public final TextView textViewTimetableText;

  @NonNull
  public final TextView textViewWeekRange;

  /**
   * A LinearLayout in its own right; bind looks up the three timetableChooser TextViews below from
   * the root, not from this container.
   */
  @NonNull
  public final LinearLayout timetableChooser;

  @NonNull
  public final TextView timetableChooserAnotherWeek;

  @NonNull
  public final TextView timetableChooserNextWeek;

  @NonNull
  public final TextView timetableChooserWeek;

  /**
   * Typed as plain View, so whatever view carries this id passes the type check in bind; only its
   * absence can fail.
   */
  @NonNull
  public final View viewSeparator6;

  /**
   * Takes 28 arguments in field order, and the call in bind must keep the same order. Many share a
   * type (12 TextViews, 7 LinearLayouts), so a swap would compile but fill the wrong field.
   */
  private FragmentCourseBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsibleDescriptionView assessment, @NonNull CollapsibleDescriptionView bibliography, @NonNull CollapsibleDescriptionView courseDescription, @NonNull CollapsibleDescriptionView effects, @NonNull LinearLayout facultyNameContainer, @NonNull LinearLayout layoutAttributesContainer, @NonNull LinearLayout layoutCoordinatorsContainer, @NonNull LinearLayout layoutHomepageContainer, @NonNull LinearLayout layoutLecturersContainer, @NonNull LinearLayout layoutTimetableContainer, @NonNull CollapsibleDescriptionView practicalPlacement, @NonNull NestedScrollView scrollView, @NonNull CoordinatorLayout snackbarContainer, @NonNull TextView textViewCoordinator, @NonNull TextView textViewCourseId, @NonNull TextView textViewCourseName, @NonNull TextView textViewFacultyName, @NonNull TextView textViewHomepage, @NonNull TextView textViewLecturers, @NonNull TextView textViewNoActivities, @NonNull TextView textViewTimetableText, @NonNull TextView textViewWeekRange, @NonNull LinearLayout timetableChooser, @NonNull TextView timetableChooserAnotherWeek, @NonNull TextView timetableChooserNextWeek, @NonNull TextView timetableChooserWeek, @NonNull View viewSeparator6) {
    this.rootView = rootView;
    this.assessment = assessment;
    this.bibliography = bibliography;
    this.courseDescription = courseDescription;
    this.effects = effects;
    this.facultyNameContainer = facultyNameContainer;
    this.layoutAttributesContainer = layoutAttributesContainer;
    this.layoutCoordinatorsContainer = layoutCoordinatorsContainer;
    this.layoutHomepageContainer = layoutHomepageContainer;
    this.layoutLecturersContainer = layoutLecturersContainer;
    this.layoutTimetableContainer = layoutTimetableContainer;
    this.practicalPlacement = practicalPlacement;
    this.scrollView = scrollView;
    this.snackbarContainer = snackbarContainer;
    this.textViewCoordinator = textViewCoordinator;
    this.textViewCourseId = textViewCourseId;
    this.textViewCourseName = textViewCourseName;
    this.textViewFacultyName = textViewFacultyName;
    this.textViewHomepage = textViewHomepage;
    this.textViewLecturers = textViewLecturers;
    this.textViewNoActivities = textViewNoActivities;
    this.textViewTimetableText = textViewTimetableText;
    this.textViewWeekRange = textViewWeekRange;
    this.timetableChooser = timetableChooser;
    this.timetableChooserAnotherWeek = timetableChooserAnotherWeek;
    this.timetableChooserNextWeek = timetableChooserNextWeek;
    this.timetableChooserWeek = timetableChooserWeek;
    this.viewSeparator6 = viewSeparator6;
  }

  /**
   * Narrows the View return type of ViewBinding to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no container layout params; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the result is the new root, not parent, which bind
    // requires; parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_course, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so a break leaves it on the first missing view. If
    // assessment is present but bibliography is absent, the message carries the bibliography
    // resource name and no later lookup runs.
    missingId: {
      id = R.id.assessment;
      CollapsibleDescriptionView assessment = ViewBindings.findChildViewById(rootView, id);
      if (assessment == null) {
        break missingId;
      }

      id = R.id.bibliography;
      CollapsibleDescriptionView bibliography = ViewBindings.findChildViewById(rootView, id);
      if (bibliography == null) {
        break missingId;
      }

      id = R.id.courseDescription;
      CollapsibleDescriptionView courseDescription = ViewBindings.findChildViewById(rootView, id);
      if (courseDescription == null) {
        break missingId;
      }

      id = R.id.effects;
      CollapsibleDescriptionView effects = ViewBindings.findChildViewById(rootView, id);
      if (effects == null) {
        break missingId;
      }

      id = R.id.facultyNameContainer;
      LinearLayout facultyNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (facultyNameContainer == null) {
        break missingId;
      }

      id = R.id.layoutAttributesContainer;
      LinearLayout layoutAttributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttributesContainer == null) {
        break missingId;
      }

      id = R.id.layoutCoordinatorsContainer;
      LinearLayout layoutCoordinatorsContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoordinatorsContainer == null) {
        break missingId;
      }

      id = R.id.layoutHomepageContainer;
      LinearLayout layoutHomepageContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomepageContainer == null) {
        break missingId;
      }

      id = R.id.layoutLecturersContainer;
      LinearLayout layoutLecturersContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutLecturersContainer == null) {
        break missingId;
      }

      id = R.id.layoutTimetableContainer;
      LinearLayout layoutTimetableContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimetableContainer == null) {
        break missingId;
      }

      id = R.id.practicalPlacement;
      CollapsibleDescriptionView practicalPlacement = ViewBindings.findChildViewById(rootView, id);
      if (practicalPlacement == null) {
        break missingId;
      }

      // There is no lookup for snackbarContainer between practicalPlacement and scrollView; that
      // field is filled from the root when the binding is built.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textViewCoordinator;
      TextView textViewCoordinator = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoordinator == null) {
        break missingId;
      }

      id = R.id.textViewCourseId;
      TextView textViewCourseId = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseId == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewFacultyName;
      TextView textViewFacultyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacultyName == null) {
        break missingId;
      }

      id = R.id.textViewHomepage;
      TextView textViewHomepage = ViewBindings.findChildViewById(rootView, id);
      if (textViewHomepage == null) {
        break missingId;
      }

      id = R.id.textViewLecturers;
      TextView textViewLecturers = ViewBindings.findChildViewById(rootView, id);
      if (textViewLecturers == null) {
        break missingId;
      }

      id = R.id.textViewNoActivities;
      TextView textViewNoActivities = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoActivities == null) {
        break missingId;
      }

      id = R.id.textViewTimetableText;
      TextView textViewTimetableText = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimetableText == null) {
        break missingId;
      }

      id = R.id.textViewWeekRange;
      TextView textViewWeekRange = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeekRange == null) {
        break missingId;
      }

      id = R.id.timetableChooser;
      LinearLayout timetableChooser = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooser == null) {
        break missingId;
      }

      id = R.id.timetableChooserAnotherWeek;
      TextView timetableChooserAnotherWeek = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooserAnotherWeek == null) {
        break missingId;
      }

      id = R.id.timetableChooserNextWeek;
      TextView timetableChooserNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooserNextWeek == null) {
        break missingId;
      }

      id = R.id.timetableChooserWeek;
      TextView timetableChooserWeek = ViewBindings.findChildViewById(rootView, id);
      if (timetableChooserWeek == null) {
        break missingId;
      }

      id = R.id.viewSeparator6;
      // Last lookup; passing it means all 26 ids were found.
      View viewSeparator6 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator6 == null) {
        break missingId;
      }

      // rootView is cast and passed twice, once for rootView and once for snackbarContainer, both
      // as CoordinatorLayout; a different root type throws ClassCastException here.
      return new FragmentCourseBinding((CoordinatorLayout) rootView, assessment, bibliography, courseDescription, effects, facultyNameContainer, layoutAttributesContainer, layoutCoordinatorsContainer, layoutHomepageContainer, layoutLecturersContainer, layoutTimetableContainer, practicalPlacement, scrollView, (CoordinatorLayout) rootView, textViewCoordinator, textViewCourseId, textViewCourseName, textViewFacultyName, textViewHomepage, textViewLecturers, textViewNoActivities, textViewTimetableText, textViewWeekRange, timetableChooser, timetableChooserAnotherWeek, timetableChooserNextWeek, timetableChooserWeek, viewSeparator6);
    }
    // Reached only through a break; getResourceName converts the stored id into its resource name,
    // which the thrown NullPointerException carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
