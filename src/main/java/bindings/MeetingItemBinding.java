/*
 * Holds references to the seven named views of the registrations_employee_meetings_item layout so
 * a list row can fill them without repeated lookups. The static inflate methods create the layout
 * and hand its root to bind. bind finds each view by id in a fixed order and stops at the first
 * one that is absent, reporting its resource name in a NullPointerException. A second, public
 * constructor builds the binding from views the caller already has and takes the root from
 * divider4's parent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class MeetingItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View divider4;

  @NonNull
  public final LinearLayout groupList;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView openMeeting;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final TextView textViewSoonestTerm;

  @NonNull
  public final TextView textViewState;

  /**
   * The root is whatever group directly holds divider4; the other views are stored as given and
   * are not checked to sit under that group.
   */
  public MeetingItemBinding(@NonNull View divider4, @NonNull LinearLayout groupList, @NonNull ConstraintLayout mainContainer, @NonNull TextView openMeeting, @NonNull TextView textViewMeetingName, @NonNull TextView textViewSoonestTerm, @NonNull TextView textViewState) {
    this((ViewGroup) divider4.getParent(), divider4, groupList, mainContainer, openMeeting, textViewMeetingName, textViewSoonestTerm, textViewState);
  }

  private MeetingItemBinding(@NonNull ViewGroup rootView, @NonNull View divider4, @NonNull LinearLayout groupList, @NonNull ConstraintLayout mainContainer, @NonNull TextView openMeeting, @NonNull TextView textViewMeetingName, @NonNull TextView textViewSoonestTerm, @NonNull TextView textViewState) {
    this.rootView = rootView;
    this.divider4 = divider4;
    this.groupList = groupList;
    this.mainContainer = mainContainer;
    this.openMeeting = openMeeting;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewSoonestTerm = textViewSoonestTerm;
    this.textViewState = textViewState;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout parameters; attaching
    // happens afterwards through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.registrations_employee_meetings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so after a break it names the view that was not
    // found. For example, if mainContainer is missing, divider4 and groupList were found and the
    // message names mainContainer.
    int id;
    missingId: {
      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.groupList;
      LinearLayout groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.openMeeting;
      TextView openMeeting = ViewBindings.findChildViewById(rootView, id);
      if (openMeeting == null) {
        break missingId;
      }

      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }

      id = R.id.textViewSoonestTerm;
      TextView textViewSoonestTerm = ViewBindings.findChildViewById(rootView, id);
      if (textViewSoonestTerm == null) {
        break missingId;
      }

      id = R.id.textViewState;
      TextView textViewState = ViewBindings.findChildViewById(rootView, id);
      if (textViewState == null) {
        break missingId;
      }

      // Only a ViewGroup cast is made on the root, so any container class is accepted; a root that
      // is a plain View fails with ClassCastException.
      return new MeetingItemBinding((ViewGroup) rootView, divider4, groupList, mainContainer, openMeeting, textViewMeetingName, textViewSoonestTerm, textViewState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
