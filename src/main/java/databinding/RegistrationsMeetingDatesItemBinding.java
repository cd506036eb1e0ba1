/*
 * Binds one registrations_meeting_dates_item tree: twenty required children in typed fields plus a
 * root kept as a generic ViewGroup. bind looks up each child by ID in a fixed order, throws with
 * the first one missing, and otherwise passes the views to the private constructor. inflate
 * creates the tree from the layout and hands it to bind. A second, public constructor takes the
 * twenty views directly and derives the root from btnExpand's parent instead of searching by ID.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class RegistrationsMeetingDatesItemBinding implements ViewBinding {
  /**
   * Typed only as ViewGroup: bind accepts any ViewGroup root, and the public constructor fills it
   * from btnExpand's parent.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final ImageButton btnLocation;

  /**
   * Sign-in and sign-off each have an active and an inactive image view. All four are separate
   * required views, so the layout must declare all four IDs.
   */
  @NonNull
  public final ImageView btnMeetingCartSignIn;

  @NonNull
  public final ImageView btnMeetingCartSignInInactive;

  @NonNull
  public final ImageView btnMeetingCartSignOff;

  @NonNull
  public final ImageView btnMeetingCartSignOffInactive;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Plain View type, so the lookup checks only that the ID is present, not the view class.
   */
  @NonNull
  public final View divider6;

  @NonNull
  public final ConstraintLayout meetingDatesExpandedContainer;

  /**
   * A ConstraintLayout Group is a helper view that applies its visibility to the views it
   * references; it is still found by ID like the others.
   */
  @NonNull
  public final Group statusGroup;

  /**
   * Found under R.id.textViewLocationBuildingName, not under an ID named after this field.
   */
  @NonNull
  public final TextView textViewBuilding;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDescriptionLabel;

  /**
   * Looked up as R.id.textViewRegistrationDateTo; the start field below uses
   * textViewRegistrationDateFrom.
   */
  @NonNull
  public final TextView textViewRegistrationEnd;

  @NonNull
  public final TextView textViewRegistrationStart;

  /**
   * Looked up as R.id.textViewReserveOccupancyLimit.
   */
  @NonNull
  public final TextView textViewReserveSeats;

  /**
   * Looked up as R.id.textViewLocationRoomNumber.
   */
  @NonNull
  public final TextView textViewRoom;

  /**
   * Looked up as R.id.textViewOccupancyLimit.
   */
  @NonNull
  public final TextView textViewSeats;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Skips all lookups. btnExpand must already be a child of a ViewGroup, since getParent() is null
   * for a detached view and the cast requires a ViewGroup parent.
   */
  public RegistrationsMeetingDatesItemBinding(@NonNull ImageButton btnExpand, @NonNull ImageButton btnLocation, @NonNull ImageView btnMeetingCartSignIn, @NonNull ImageView btnMeetingCartSignInInactive, @NonNull ImageView btnMeetingCartSignOff, @NonNull ImageView btnMeetingCartSignOffInactive, @NonNull ConstraintLayout container, @NonNull View divider6, @NonNull ConstraintLayout meetingDatesExpandedContainer, @NonNull Group statusGroup, @NonNull TextView textViewDate, @NonNull TextView textViewDescription, @NonNull TextView textViewDescriptionLabel, @NonNull TextView textViewBuilding, @NonNull TextView textViewRoom, @NonNull TextView textViewSeats, @NonNull TextView textViewRegistrationStart, @NonNull TextView textViewRegistrationEnd, @NonNull TextView textViewReserveSeats, @NonNull TextView textViewStatus) {
    // Arguments are forwarded unchanged. The TextViews after statusGroup come in the order date,
    // description, label, building, room, seats, start, end, reserve, status, which both
    // constructors share.
    this((ViewGroup) btnExpand.getParent(), btnExpand, btnLocation, btnMeetingCartSignIn, btnMeetingCartSignInInactive, btnMeetingCartSignOff, btnMeetingCartSignOffInactive, container, divider6, meetingDatesExpandedContainer, statusGroup, textViewDate, textViewDescription, textViewDescriptionLabel, textViewBuilding, textViewRoom, textViewSeats, textViewRegistrationStart, textViewRegistrationEnd, textViewReserveSeats, textViewStatus);
  }

  /**
   * All ten TextView parameters share one type, so swapping two at a call site still compiles and
   * binds the wrong views. Callers must follow this parameter order, not the field order.
   */
  private RegistrationsMeetingDatesItemBinding(@NonNull ViewGroup rootView, @NonNull ImageButton btnExpand, @NonNull ImageButton btnLocation, @NonNull ImageView btnMeetingCartSignIn, @NonNull ImageView btnMeetingCartSignInInactive, @NonNull ImageView btnMeetingCartSignOff, @NonNull ImageView btnMeetingCartSignOffInactive, @NonNull ConstraintLayout container, @NonNull View divider6, @NonNull ConstraintLayout meetingDatesExpandedContainer, @NonNull Group statusGroup, @NonNull TextView textViewDate, @NonNull TextView textViewDescription, @NonNull TextView textViewDescriptionLabel, @NonNull TextView textViewBuilding, @NonNull TextView textViewRoom, @NonNull TextView textViewSeats, @NonNull TextView textViewRegistrationStart, @NonNull TextView textViewRegistrationEnd, @NonNull TextView textViewReserveSeats, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnLocation = btnLocation;
    this.btnMeetingCartSignIn = btnMeetingCartSignIn;
    this.btnMeetingCartSignInInactive = btnMeetingCartSignInInactive;
    this.btnMeetingCartSignOff = btnMeetingCartSignOff;
    this.btnMeetingCartSignOffInactive = btnMeetingCartSignOffInactive;
    this.container = container;
    this.divider6 = divider6;
    this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
    this.statusGroup = statusGroup;
    this.textViewBuilding = textViewBuilding;
    this.textViewDate = textViewDate;
    this.textViewDescription = textViewDescription;
    this.textViewDescriptionLabel = textViewDescriptionLabel;
    this.textViewRegistrationEnd = textViewRegistrationEnd;
    this.textViewRegistrationStart = textViewRegistrationStart;
    this.textViewReserveSeats = textViewReserveSeats;
    this.textViewRoom = textViewRoom;
    this.textViewSeats = textViewSeats;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsMeetingDatesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout parameters for the root are generated from one and the item is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsMeetingDatesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the item's root View; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.registrations_meeting_dates_item, parent, false);
    // A null parent here throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsMeetingDatesItemBinding bind(@NonNull View rootView) {
    // Holds the ID being searched; after a break it still names the view that was not found.
    int id;
    // Lookups follow field order, not constructor order. With both the building and date views
    // absent, textViewLocationBuildingName is reported, because it is checked first.
    missingId: {
      id = R.id.btnExpand;
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMeetingCartSignIn;
      ImageView btnMeetingCartSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignIn == null) {
        break missingId;
      }

      id = R.id.btnMeetingCartSignInInactive;
      ImageView btnMeetingCartSignInInactive = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignInInactive == null) {
        break missingId;
      }

      id = R.id.btnMeetingCartSignOff;
      ImageView btnMeetingCartSignOff = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignOff == null) {
        break missingId;
      }

      id = R.id.btnMeetingCartSignOffInactive;
      ImageView btnMeetingCartSignOffInactive = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignOffInactive == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.meetingDatesExpandedContainer;
      ConstraintLayout meetingDatesExpandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDatesExpandedContainer == null) {
        break missingId;
      }

      id = R.id.statusGroup;
      // Cast to the ConstraintLayout Group at this assignment, so another view class under
      // statusGroup throws ClassCastException rather than taking the missing-ID path.
      Group statusGroup = ViewBindings.findChildViewById(rootView, id);
      if (statusGroup == null) {
        break missingId;
      }

      id = R.id.textViewLocationBuildingName;
      // From here on, several local names follow the fields while the IDs follow the layout, so a
      // rename on either side needs both checked together.
      TextView textViewBuilding = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuilding == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDescriptionLabel;
      TextView textViewDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationDateTo;
      TextView textViewRegistrationEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationEnd == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationDateFrom;
      TextView textViewRegistrationStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationStart == null) {
        break missingId;
      }

      id = R.id.textViewReserveOccupancyLimit;
      TextView textViewReserveSeats = ViewBindings.findChildViewById(rootView, id);
      if (textViewReserveSeats == null) {
        break missingId;
      }

      id = R.id.textViewLocationRoomNumber;
      TextView textViewRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoom == null) {
        break missingId;
      }

      id = R.id.textViewOccupancyLimit;
      TextView textViewSeats = ViewBindings.findChildViewById(rootView, id);
      if (textViewSeats == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // Passed in constructor order, not lookup order: textViewDate comes before textViewBuilding
      // here, although the building view was found first.
      return new RegistrationsMeetingDatesItemBinding((ViewGroup) rootView, btnExpand, btnLocation, btnMeetingCartSignIn, btnMeetingCartSignInInactive, btnMeetingCartSignOff, btnMeetingCartSignOffInactive, container, divider6, meetingDatesExpandedContainer, statusGroup, textViewDate, textViewDescription, textViewDescriptionLabel, textViewBuilding, textViewRoom, textViewSeats, textViewRegistrationStart, textViewRegistrationEnd, textViewReserveSeats, textViewStatus);
    }
    // The failing ID becomes its package:type/entry resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
