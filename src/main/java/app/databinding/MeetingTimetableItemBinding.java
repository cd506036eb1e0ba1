/*
 * Binds meeting_timetable_list_item, a LinearLayout row with text views for meeting name, time,
 * location and open label. The row also has image views for addToCalendar, iconLocation and
 * iconExpandDetails, and LinearLayouts for clickableOverlay, groupDetails and groupsList. inflate
 * produces the row, and bind resolves the ten children by id, failing on the first missing one.
 * The constructor is private, so bind is the only way to get an instance.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class MeetingTimetableItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addToCalendar;

  /**
   * Typed as LinearLayout here, unlike the plain View used under the same id in the attendance
   * bindings, so this layout must place a LinearLayout under clickableOverlay.
   */
  @NonNull
  public final LinearLayout clickableOverlay;

  @NonNull
  public final LinearLayout groupDetails;

  @NonNull
  public final LinearLayout groupsList;

  @NonNull
  public final ImageView iconExpandDetails;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final TextView meetingLocation;

  @NonNull
  public final TextView meetingName;

  @NonNull
  public final TextView meetingOpenLabel;

  @NonNull
  public final TextView meetingTime;

  private MeetingTimetableItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView addToCalendar, @NonNull LinearLayout clickableOverlay, @NonNull LinearLayout groupDetails, @NonNull LinearLayout groupsList, @NonNull ImageView iconExpandDetails, @NonNull ImageView iconLocation, @NonNull TextView meetingLocation, @NonNull TextView meetingName, @NonNull TextView meetingOpenLabel, @NonNull TextView meetingTime) {
    this.rootView = rootView;
    this.addToCalendar = addToCalendar;
    this.clickableOverlay = clickableOverlay;
    this.groupDetails = groupDetails;
    this.groupsList = groupsList;
    this.iconExpandDetails = iconExpandDetails;
    this.iconLocation = iconLocation;
    this.meetingLocation = meetingLocation;
    this.meetingName = meetingName;
    this.meetingOpenLabel = meetingOpenLabel;
    this.meetingTime = meetingTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingTimetableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingTimetableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the explicit addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.meeting_timetable_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingTimetableItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.addToCalendar;
      ImageView addToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendar == null) {
        break missingId;
      }

      id = R.id.clickableOverlay;
      // The same R.id.clickableOverlay serves other bindings too, but each search is confined to
      // its own root, so one binding never picks up another layout's view.
      LinearLayout clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.groupDetails;
      LinearLayout groupDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = R.id.groupsList;
      LinearLayout groupsList = ViewBindings.findChildViewById(rootView, id);
      if (groupsList == null) {
        break missingId;
      }

      id = R.id.iconExpandDetails;
      ImageView iconExpandDetails = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandDetails == null) {
        break missingId;
      }

      id = R.id.iconLocation;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.meetingLocation;
      TextView meetingLocation = ViewBindings.findChildViewById(rootView, id);
      if (meetingLocation == null) {
        break missingId;
      }

      id = R.id.meetingName;
      TextView meetingName = ViewBindings.findChildViewById(rootView, id);
      if (meetingName == null) {
        break missingId;
      }

      id = R.id.meetingOpenLabel;
      TextView meetingOpenLabel = ViewBindings.findChildViewById(rootView, id);
      if (meetingOpenLabel == null) {
        break missingId;
      }

      id = R.id.meetingTime;
      TextView meetingTime = ViewBindings.findChildViewById(rootView, id);
      if (meetingTime == null) {
        break missingId;
      }

      // Ten views found; casting the root to LinearLayout matches getRoot.
      return new MeetingTimetableItemBinding((LinearLayout) rootView, addToCalendar, clickableOverlay, groupDetails, groupsList, iconExpandDetails, iconLocation, meetingLocation, meetingName, meetingOpenLabel, meetingTime);
    }
    // If meetingTime alone were missing, the nine earlier lookups pass and this names meetingTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
