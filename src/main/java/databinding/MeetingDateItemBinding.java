/*
 * Holds direct references to the views of the registrations_employee_meeting_dates_item layout, so
 * callers read them as fields instead of looking each one up by id again. An instance comes either
 * from one of the two inflate methods, which both end in bind, or from bind on a root that is
 * already inflated. bind resolves all fourteen child views by id in a fixed order and builds the
 * instance only once every one of them is found. The first id that is not found stops it with an
 * exception naming that resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class MeetingDateItemBinding implements ViewBinding {
  /**
   * Root LinearLayout of the layout; it is private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final ImageButton btnLocation;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout englishDescription;

  @NonNull
  public final LinearLayout meetingDatesExpandedContainer;

  @NonNull
  public final LinearLayout polishDescription;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewDescriptionEng;

  @NonNull
  public final TextView textViewLocationRoomNumber;

  @NonNull
  public final TextView textViewOccupancyLimit;

  @NonNull
  public final TextView textViewRegistrationDateFrom;

  @NonNull
  public final TextView textViewRegistrationDateTo;

  @NonNull
  public final TextView textViewReserveOccupancyLimit;

  @NonNull
  public final TextView text_view_description_pl;

  /**
   * Private, so instances come only from bind, which has already found every view it passes in.
   */
  private MeetingDateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnExpand, @NonNull ImageButton btnLocation, @NonNull LinearLayout container, @NonNull LinearLayout englishDescription, @NonNull LinearLayout meetingDatesExpandedContainer, @NonNull LinearLayout polishDescription, @NonNull TextView textViewDate, @NonNull TextView textViewDescriptionEng, @NonNull TextView textViewLocationRoomNumber, @NonNull TextView textViewOccupancyLimit, @NonNull TextView textViewRegistrationDateFrom, @NonNull TextView textViewRegistrationDateTo, @NonNull TextView textViewReserveOccupancyLimit, @NonNull TextView text_view_description_pl) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnLocation = btnLocation;
    this.container = container;
    this.englishDescription = englishDescription;
    this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
    this.polishDescription = polishDescription;
    this.textViewDate = textViewDate;
    this.textViewDescriptionEng = textViewDescriptionEng;
    this.textViewLocationRoomNumber = textViewLocationRoomNumber;
    this.textViewOccupancyLimit = textViewOccupancyLimit;
    this.textViewRegistrationDateFrom = textViewRegistrationDateFrom;
    this.textViewRegistrationDateTo = textViewRegistrationDateTo;
    this.textViewReserveOccupancyLimit = textViewReserveOccupancyLimit;
    this.text_view_description_pl = text_view_description_pl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static MeetingDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout root rather than parent,
   * and bind searches the right view. Attaching is done afterwards by addView, so parent must be
   * non-null whenever attachToParent is true.
   */
  @NonNull
  public static MeetingDateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registrations_employee_meeting_dates_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: lookups run under it, and it is cast to
   * LinearLayout, which throws ClassCastException for any other root type.
   */
  @NonNull
  public static MeetingDateItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    // A failed lookup breaks out of this labelled block to the error path below; reaching the
    // return means every view was found. For example, if btnExpand and btnLocation are found but
    // container is not, id stays at R.id.container and the exception names that resource.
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

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.englishDescription;
      LinearLayout englishDescription = ViewBindings.findChildViewById(rootView, id);
      if (englishDescription == null) {
        break missingId;
      }

      id = R.id.meetingDatesExpandedContainer;
      LinearLayout meetingDatesExpandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDatesExpandedContainer == null) {
        break missingId;
      }

      id = R.id.polishDescription;
      LinearLayout polishDescription = ViewBindings.findChildViewById(rootView, id);
      if (polishDescription == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewDescriptionEng;
      TextView textViewDescriptionEng = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionEng == null) {
        break missingId;
      }

      id = R.id.textViewLocationRoomNumber;
      TextView textViewLocationRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocationRoomNumber == null) {
        break missingId;
      }

      id = R.id.textViewOccupancyLimit;
      TextView textViewOccupancyLimit = ViewBindings.findChildViewById(rootView, id);
      if (textViewOccupancyLimit == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationDateFrom;
      TextView textViewRegistrationDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationDateFrom == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationDateTo;
      TextView textViewRegistrationDateTo = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationDateTo == null) {
        break missingId;
      }

      id = R.id.textViewReserveOccupancyLimit;
      TextView textViewReserveOccupancyLimit = ViewBindings.findChildViewById(rootView, id);
      if (textViewReserveOccupancyLimit == null) {
        break missingId;
      }

      id = R.id.text_view_description_pl;
      TextView text_view_description_pl = ViewBindings.findChildViewById(rootView, id);
      if (text_view_description_pl == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a missing child is reported before a
      // wrong root type would be.
      return new MeetingDateItemBinding((LinearLayout) rootView, btnExpand, btnLocation, container, englishDescription, meetingDatesExpandedContainer, polishDescription, textViewDate, textViewDescriptionEng, textViewLocationRoomNumber, textViewOccupancyLimit, textViewRegistrationDateFrom, textViewRegistrationDateTo, textViewReserveOccupancyLimit, text_view_description_pl);
    }
    // The numeric id is turned into its full resource name, so the message identifies the missing
    // view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
