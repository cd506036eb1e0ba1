/*
 * Holds final references to the ten child views of the meetings_fragment layout, including a
 * PersonView, a SwitchCompat and a RecyclerView, under a LinearLayout root. Callers get an
 * instance from either inflate overload, both of which inflate detached and hand the root to bind,
 * or from bind on an existing root. bind resolves the ids in a fixed order. The first null result
 * stops it and raises an exception naming that id.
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

public final class MeetingsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allMeetingsFilter;

  /**
   * Plain View with no widget-specific type.
   */
  @NonNull
  public final View divider2;

  /**
   * Found by id like the rest; bind only checks that it exists and does not configure it.
   */
  @NonNull
  public final PersonView hostView;

  @NonNull
  public final SwitchCompat onlyActiveMeetingsFilterSwitch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewCourseCode;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewFacultyName;

  @NonNull
  public final TextView textViewHostLabel;

  @NonNull
  public final TextView upcomingMeetingsFilter;

  /**
   * Private; only bind constructs an instance, and only after every lookup has succeeded.
   */
  private MeetingsFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView allMeetingsFilter, @NonNull View divider2, @NonNull PersonView hostView, @NonNull SwitchCompat onlyActiveMeetingsFilterSwitch, @NonNull RecyclerView recyclerView, @NonNull TextView textViewCourseCode, @NonNull TextView textViewCourseName, @NonNull TextView textViewFacultyName, @NonNull TextView textViewHostLabel, @NonNull TextView upcomingMeetingsFilter) {
    this.rootView = rootView;
    this.allMeetingsFilter = allMeetingsFilter;
    this.divider2 = divider2;
    this.hostView = hostView;
    this.onlyActiveMeetingsFilterSwitch = onlyActiveMeetingsFilterSwitch;
    this.recyclerView = recyclerView;
    this.textViewCourseCode = textViewCourseCode;
    this.textViewCourseName = textViewCourseName;
    this.textViewFacultyName = textViewFacultyName;
    this.textViewHostLabel = textViewHostLabel;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false); the result is detached, and the caller must add
   * it to a hierarchy.
   */
  @NonNull
  public static MeetingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root for bind; attaching is done
    // separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.meetings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that returns null breaks to the error path with id left at that view. If
    // hostView is missing, for instance, the exception names R.id.hostView and the remaining seven
    // lookups are skipped.
    missingId: {
      id = R.id.allMeetingsFilter;
      TextView allMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (allMeetingsFilter == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.hostView;
      PersonView hostView = ViewBindings.findChildViewById(rootView, id);
      if (hostView == null) {
        break missingId;
      }

      id = R.id.onlyActiveMeetingsFilterSwitch;
      SwitchCompat onlyActiveMeetingsFilterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (onlyActiveMeetingsFilterSwitch == null) {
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

      id = R.id.textViewFacultyName;
      TextView textViewFacultyName = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacultyName == null) {
        break missingId;
      }

      id = R.id.textViewHostLabel;
      TextView textViewHostLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewHostLabel == null) {
        break missingId;
      }

      id = R.id.upcomingMeetingsFilter;
      TextView upcomingMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMeetingsFilter == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout; it runs only after
      // all ten children were found.
      return new MeetingsFragmentBinding((LinearLayout) rootView, allMeetingsFilter, divider2, hostView, onlyActiveMeetingsFilterSwitch, recyclerView, textViewCourseCode, textViewCourseName, textViewFacultyName, textViewHostLabel, upcomingMeetingsFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
