/*
 * Binds the meeting_dates layout: the root LinearLayout and its six child views, among them a
 * RecyclerView, are resolved once in bind and kept as final fields. Both inflate overloads create
 * the tree and hand it to bind, which checks the children in a fixed order and throws on the first
 * one that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class MeetingDatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allMeetingsFilter;

  @NonNull
  public final ImageView imgAddToCalendar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final TextView textViewTermName;

  @NonNull
  public final TextView upcomingMeetingsFilter;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private MeetingDatesBinding(@NonNull LinearLayout rootView, @NonNull TextView allMeetingsFilter, @NonNull ImageView imgAddToCalendar, @NonNull RecyclerView recyclerView, @NonNull TextView textViewMeetingName, @NonNull TextView textViewTermName, @NonNull TextView upcomingMeetingsFilter) {
    this.rootView = rootView;
    this.allMeetingsFilter = allMeetingsFilter;
    this.imgAddToCalendar = imgAddToCalendar;
    this.recyclerView = recyclerView;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewTermName = textViewTermName;
    this.upcomingMeetingsFilter = upcomingMeetingsFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the returned root is unattached and has no layout
   * params from a parent.
   */
  @NonNull
  public static MeetingDatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDatesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself and parent is used
    // only to create layout params.
    View root = inflater.inflate(R.layout.meeting_dates, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDatesBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the view that failed. If imgAddToCalendar is
    // absent, for example, the message names R.id.imgAddToCalendar and the later lookups never
    // run.
    missingId: {
      id = R.id.allMeetingsFilter;
      TextView allMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (allMeetingsFilter == null) {
        break missingId;
      }

      id = R.id.imgAddToCalendar;
      ImageView imgAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (imgAddToCalendar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }

      id = R.id.textViewTermName;
      TextView textViewTermName = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermName == null) {
        break missingId;
      }

      id = R.id.upcomingMeetingsFilter;
      TextView upcomingMeetingsFilter = ViewBindings.findChildViewById(rootView, id);
      if (upcomingMeetingsFilter == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new MeetingDatesBinding((LinearLayout) rootView, allMeetingsFilter, imgAddToCalendar, recyclerView, textViewMeetingName, textViewTermName, upcomingMeetingsFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
