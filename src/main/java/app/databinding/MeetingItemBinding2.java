/*
 * Binds the registrations_meetings_item layout, whose FrameLayout root holds a container, four
 * text views and three separator views. The text views are for the meeting name, lecturer, closest
 * date and status. inflate builds the view tree and passes it to bind. bind resolves the eight
 * children by id and throws on the first one it cannot find. The layout's name differs from the
 * class name, so the link between them exists only in the R.layout reference in inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class MeetingItemBinding2 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView meetingStatus;

  @NonNull
  public final TextView textViewClosestMeetingDate;

  @NonNull
  public final TextView textViewMeetingLecturer;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final View viewSeparator1;

  @NonNull
  public final View viewSeparator2;

  @NonNull
  public final View viewSeparator3;

  /**
   * Public, so callers may assemble a binding from existing views without the checks bind
   * performs.
   */
  public MeetingItemBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextView meetingStatus, @NonNull TextView textViewClosestMeetingDate, @NonNull TextView textViewMeetingLecturer, @NonNull TextView textViewMeetingName, @NonNull View viewSeparator1, @NonNull View viewSeparator2, @NonNull View viewSeparator3) {
    this.rootView = rootView;
    this.container = container;
    this.meetingStatus = meetingStatus;
    this.textViewClosestMeetingDate = textViewClosestMeetingDate;
    this.textViewMeetingLecturer = textViewMeetingLecturer;
    this.textViewMeetingName = textViewMeetingName;
    this.viewSeparator1 = viewSeparator1;
    this.viewSeparator2 = viewSeparator2;
    this.viewSeparator3 = viewSeparator3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Changing which layout is inflated here means the ids bind looks up must all exist in the new
    // layout, or bind throws.
    View root = inflater.inflate(R.layout.registrations_meetings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.meetingStatus;
      TextView meetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (meetingStatus == null) {
        break missingId;
      }

      id = R.id.textViewClosestMeetingDate;
      TextView textViewClosestMeetingDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewClosestMeetingDate == null) {
        break missingId;
      }

      // This id is written in snake case while the field is camel case; a layout that used
      // textViewMeetingLecturer as its id would fail at this lookup.
      id = R.id.text_view_meeting_lecturer;
      TextView textViewMeetingLecturer = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingLecturer == null) {
        break missingId;
      }

      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }

      id = R.id.viewSeparator1;
      // The three separators are typed as plain View, so any view class under these ids is
      // accepted.
      View viewSeparator1 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator1 == null) {
        break missingId;
      }

      id = R.id.viewSeparator2;
      View viewSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator2 == null) {
        break missingId;
      }

      id = R.id.viewSeparator3;
      View viewSeparator3 = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator3 == null) {
        break missingId;
      }

      // All eight children were found; the root must be a FrameLayout or the cast throws.
      return new MeetingItemBinding2((FrameLayout) rootView, container, meetingStatus, textViewClosestMeetingDate, textViewMeetingLecturer, textViewMeetingName, viewSeparator1, viewSeparator2, viewSeparator3);
    }
    // Only the first missing id is reported; a layout missing both viewSeparator2 and
    // viewSeparator3 leaves the block at the seventh lookup and names only viewSeparator2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
