/*
 * Binds the registrations_meeting_dates layout, whose LinearLayout root holds twelve required
 * children, among them two RecyclerViews, a SwitchCompat and the app's PersonView. inflate builds
 * the tree and delegates to bind. bind resolves each child ID in a fixed order and returns a fully
 * populated binding, or throws a NullPointerException naming the first ID it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.PersonView;

public final class RegistrationsMeetingDatesBinding implements ViewBinding {
  /**
   * The exact view given to bind, cast to LinearLayout; no ID lookup targets it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allMeetingsContainer;

  @NonNull
  public final TextView allMeetingsFilter;

  /**
   * The lookup casts to SwitchCompat, so the layout must use that class or a subclass for this ID;
   * the platform Switch would fail the cast.
   */
  @NonNull
  public final SwitchCompat allMeetingsSwitch;

  /**
   * Separate from recyclerView below: each list has its own ID and its own field, and both must
   * exist.
   */
  @NonNull
  public final RecyclerView groupRecyclerView;

  /**
   * PersonView is the app's own component, and the cast in bind requires that class at hostView.
   */
  @NonNull
  public final PersonView hostView;

  @NonNull
  public final LinearLayout meetingDatesFiltersContainer;

  /**
   * The recyclerView ID is also used by the register-for-courses binding. Lookups are limited to
   * the descendants of the rootView passed in, so the match always comes from this tree.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewCourseCode;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final TextView textViewOpenMeeting;

  @NonNull
  public final TextView upcomingMeetingsFilter;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private RegistrationsMeetingDatesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout allMeetingsContainer, @NonNull TextView allMeetingsFilter, @NonNull SwitchCompat allMeetingsSwitch, @NonNull RecyclerView groupRecyclerView, @NonNull PersonView hostView, @NonNull LinearLayout meetingDatesFiltersContainer, @NonNull RecyclerView recyclerView, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewMeetingName, @NonNull TextView textViewOpenMeeting, @NonNull TextView upcomingMeetingsFilter) {
    this.rootView = rootView;
    this.allMeetingsContainer = allMeetingsContainer;
    this.allMeetingsFilter = allMeetingsFilter;
    this.allMeetingsSwitch = allMeetingsSwitch;
    this.groupRecyclerView = groupRecyclerView;
    this.hostView = hostView;
    this.meetingDatesFiltersContainer = meetingDatesFiltersContainer;
    this.recyclerView = recyclerView;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewOpenMeeting = textViewOpenMeeting;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsMeetingDatesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: none supplies layout parameters, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsMeetingDatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the layout root for bind; the parent
    // serves only for layout parameters.
    View root = inflater.inflate(R.layout.registrations_meeting_dates, parent, false);
    // Needs a non-null parent when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsMeetingDatesBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id left on its own ID. For example, a
    // missing hostView, with the four views before it present, leaves id as R.id.hostView and
    // skips the remaining seven checks.
    missingId: {
      id = R.id.allMeetingsContainer;
      LinearLayout allMeetingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allMeetingsContainer == null) {
        break missingId;
      }

      id = R.id.allMeetingsFilter;
      TextView allMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (allMeetingsFilter == null) {
        break missingId;
      }

      id = R.id.allMeetingsSwitch;
      SwitchCompat allMeetingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (allMeetingsSwitch == null) {
        break missingId;
      }

      id = R.id.groupRecyclerView;
      RecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.hostView;
      PersonView hostView = ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.meetingDatesFiltersContainer;
      LinearLayout meetingDatesFiltersContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDatesFiltersContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }

      id = R.id.textViewOpenMeeting;
      TextView textViewOpenMeeting = ViewBindings.findChildViewById(rootView, id);
      if (textViewOpenMeeting == null) {
        break missingId;
      }

      id = R.id.upcomingMeetingsFilter;
      TextView upcomingMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMeetingsFilter == null) {
        break missingId;
      }

      // Reached only with all twelve views found; the root must be a LinearLayout or this cast
      // throws.
      return new RegistrationsMeetingDatesBinding((LinearLayout) rootView, allMeetingsContainer, allMeetingsFilter, allMeetingsSwitch, groupRecyclerView, hostView, meetingDatesFiltersContainer, recyclerView, textViewCourseCode, textViewCourseName, textViewMeetingName, textViewOpenMeeting, upcomingMeetingsFilter);
    }
    // Maps the numeric ID to its package:type/entry name, so the message identifies the missing
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
