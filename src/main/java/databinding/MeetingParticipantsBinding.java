/*
 * Gives typed, final references to the eleven child views of the
 * registrations_employee_meeting_participants layout, from a plain View to a RecyclerView. Every
 * instance is created through bind, called either directly on an existing root or from the inflate
 * overloads. bind walks the ids in a fixed order and remembers the last id tried. It then either
 * builds the binding with all views present or throws an exception naming the first view that is
 * absent.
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

public final class MeetingParticipantsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so no widget-specific methods are available through this field.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView imgAddParticipant;

  @NonNull
  public final LinearLayout locationContainer;

  @NonNull
  public final TextView mainListFilter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rejectedListFilter;

  @NonNull
  public final TextView reserveListFilter;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final TextView textViewTermName;

  /**
   * Private: bind is the only caller and passes only views it has found.
   */
  private MeetingParticipantsBinding(@NonNull LinearLayout rootView, @NonNull View divider1, @NonNull ImageView imgAddParticipant, @NonNull LinearLayout locationContainer, @NonNull TextView mainListFilter, @NonNull RecyclerView recyclerView, @NonNull TextView rejectedListFilter, @NonNull TextView reserveListFilter, @NonNull TextView textViewDate, @NonNull TextView textViewLocation, @NonNull TextView textViewMeetingName, @NonNull TextView textViewTermName) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.imgAddParticipant = imgAddParticipant;
    this.locationContainer = locationContainer;
    this.mainListFilter = mainListFilter;
    this.recyclerView = recyclerView;
    this.rejectedListFilter = rejectedListFilter;
    this.reserveListFilter = reserveListFilter;
    this.textViewDate = textViewDate;
    this.textViewLocation = textViewLocation;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewTermName = textViewTermName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingParticipantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach; if it were, it would return parent and bind would
   * search the wrong root. Attaching happens afterwards through addView, which needs a non-null
   * parent when attachToParent is true.
   */
  @NonNull
  public static MeetingParticipantsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registrations_employee_meeting_participants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingParticipantsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path knows which id failed.
    int id;
    // Labelled block that gives every failed lookup a single exit. The order matters only for
    // reporting: if both textViewDate and textViewLocation are absent, the exception names
    // textViewDate, because the block stops at the first null.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.imgAddParticipant;
      ImageView imgAddParticipant = ViewBindings.findChildViewById(rootView, id);
      if (imgAddParticipant == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.mainListFilter;
      TextView mainListFilter = ViewBindings.findChildViewById(rootView, id);
      if (mainListFilter == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rejectedListFilter;
      TextView rejectedListFilter = ViewBindings.findChildViewById(rootView, id);
      if (rejectedListFilter == null) {
        break missingId;
      }

      id = R.id.reserveListFilter;
      TextView reserveListFilter = ViewBindings.findChildViewById(rootView, id);
      if (reserveListFilter == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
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

      // Reached only when all eleven lookups succeeded; the cast to LinearLayout throws
      // ClassCastException if bind was given some other root.
      return new MeetingParticipantsBinding((LinearLayout) rootView, divider1, imgAddParticipant, locationContainer, mainListFilter, recyclerView, rejectedListFilter, reserveListFilter, textViewDate, textViewLocation, textViewMeetingName, textViewTermName);
    }
    // The id becomes its resource name so the message is readable, and the NullPointerException
    // that follows means binding either fully succeeds or fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
