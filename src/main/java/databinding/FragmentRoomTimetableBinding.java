/*
 * Binds the 26 required views of the fragment_timetable2_room layout, under a LinearLayout root,
 * to typed final fields. They are a HorizontalScrollView, four ImageViews, a TimetablePageLayout,
 * a LinearLayout, sixteen TextViews and three plain separator Views. inflate builds the tree and
 * passes its root to bind, which looks up each id in declaration order and throws
 * NullPointerException naming the first absent one. The private constructor sets every field once,
 * so a returned binding holds no null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;

public final class FragmentRoomTimetableBinding implements ViewBinding {
  /**
   * Not found by id: it is the view bind receives, cast to LinearLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * First id checked in bind; a view with this id that is not a HorizontalScrollView throws
   * ClassCastException at the assignment.
   */
  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  /**
   * The four ImageView fields must each be an ImageView or subclass, and each is fetched from the
   * root independently rather than from a shared container.
   */
  @NonNull
  public final ImageView iconAttributes;

  @NonNull
  public final ImageView iconBuilding;

  @NonNull
  public final ImageView iconExpandDetails;

  @NonNull
  public final ImageView iconFaculty;

  /**
   * Resolved by the id R.id.layout; its view must be a TimetablePageLayout or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final TimetablePageLayout layout;

  /**
   * A second LinearLayout besides rootView; bind looks it up by id rather than taking it from the
   * root.
   */
  @NonNull
  public final LinearLayout layoutFaculties;

  @NonNull
  public final TextView textViewAnotherWeek;

  @NonNull
  public final TextView textViewAttributes;

  @NonNull
  public final TextView textViewAttributesList;

  @NonNull
  public final TextView textViewBuilding;

  @NonNull
  public final TextView textViewBuildingAddress;

  @NonNull
  public final TextView textViewBuildingCodes;

  @NonNull
  public final TextView textViewCampusName;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewFaculty;

  @NonNull
  public final TextView textViewNextWeek;

  @NonNull
  public final TextView textViewRoom;

  @NonNull
  public final TextView textViewRoomNumber;

  @NonNull
  public final TextView textViewRoomWithNumber;

  @NonNull
  public final TextView textViewToday;

  @NonNull
  public final TextView textViewTomorrow;

  @NonNull
  public final TextView textViewWeek;

  /**
   * All three separators are typed as plain View, so any view with their ids passes; only a
   * missing id makes bind fail.
   */
  @NonNull
  public final View viewSeparatorAttributes;

  @NonNull
  public final View viewSeparatorFaculty;

  @NonNull
  public final View viewSeparatorRoom;

  /**
   * Takes 27 parameters in field order, 16 of them TextView. The call in bind must keep this order
   * exactly, since swapping two TextViews would compile and fill the wrong fields.
   */
  private FragmentRoomTimetableBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull ImageView iconAttributes, @NonNull ImageView iconBuilding, @NonNull ImageView iconExpandDetails, @NonNull ImageView iconFaculty, @NonNull TimetablePageLayout layout, @NonNull LinearLayout layoutFaculties, @NonNull TextView textViewAnotherWeek, @NonNull TextView textViewAttributes, @NonNull TextView textViewAttributesList, @NonNull TextView textViewBuilding, @NonNull TextView textViewBuildingAddress, @NonNull TextView textViewBuildingCodes, @NonNull TextView textViewCampusName, @NonNull TextView textViewDate, @NonNull TextView textViewFaculty, @NonNull TextView textViewNextWeek, @NonNull TextView textViewRoom, @NonNull TextView textViewRoomNumber, @NonNull TextView textViewRoomWithNumber, @NonNull TextView textViewToday, @NonNull TextView textViewTomorrow, @NonNull TextView textViewWeek, @NonNull View viewSeparatorAttributes, @NonNull View viewSeparatorFaculty, @NonNull View viewSeparatorRoom) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.iconAttributes = iconAttributes;
    this.iconBuilding = iconBuilding;
    this.iconExpandDetails = iconExpandDetails;
    this.iconFaculty = iconFaculty;
    this.layout = layout;
    this.layoutFaculties = layoutFaculties;
    this.textViewAnotherWeek = textViewAnotherWeek;
    this.textViewAttributes = textViewAttributes;
    this.textViewAttributesList = textViewAttributesList;
    this.textViewBuilding = textViewBuilding;
    this.textViewBuildingAddress = textViewBuildingAddress;
    this.textViewBuildingCodes = textViewBuildingCodes;
    this.textViewCampusName = textViewCampusName;
    this.textViewDate = textViewDate;
    this.textViewFaculty = textViewFaculty;
    this.textViewNextWeek = textViewNextWeek;
    this.textViewRoom = textViewRoom;
    this.textViewRoomNumber = textViewRoomNumber;
    this.textViewRoomWithNumber = textViewRoomWithNumber;
    this.textViewToday = textViewToday;
    this.textViewTomorrow = textViewTomorrow;
    this.textViewWeek = textViewWeek;
    this.viewSeparatorAttributes = viewSeparatorAttributes;
    this.viewSeparatorFaculty = viewSeparatorFaculty;
    this.viewSeparatorRoom = viewSeparatorRoom;
  }

  /**
   * Returns LinearLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached until the caller
   * adds it.
   */
  @NonNull
  public static FragmentRoomTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomTimetableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates fragment_timetable2_room with attachToRoot false so the returned view is the new
    // root, which bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_timetable2_room, parent, false);
    // When attachToParent is true, parent must be non-null; addView would otherwise throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root itself, not parent, so lookups stay inside this layout's own tree
    // even after it is attached.
    return bind(root);
  }

  @NonNull
  public static FragmentRoomTimetableBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it on the first absent view. If the first
    // twenty-five views are present and viewSeparatorRoom is absent, every other lookup runs and
    // the message names viewSeparatorRoom.
    missingId: {
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.iconAttributes;
      ImageView iconAttributes = ViewBindings.findChildViewById(rootView, id);
      if (iconAttributes == null) {
        break missingId;
      }

      id = R.id.iconBuilding;
      ImageView iconBuilding = ViewBindings.findChildViewById(rootView, id);
      if (iconBuilding == null) {
        break missingId;
      }

      id = R.id.iconExpandDetails;
      ImageView iconExpandDetails = ViewBindings.findChildViewById(rootView, id);
      if (iconExpandDetails == null) {
        break missingId;
      }

      id = R.id.iconFaculty;
      ImageView iconFaculty = ViewBindings.findChildViewById(rootView, id);
      if (iconFaculty == null) {
        break missingId;
      }

      id = R.id.layout;
      TimetablePageLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layoutFaculties;
      // Looked up from the root like every other view here, so it may sit at any depth as long as
      // its id is in the tree.
      LinearLayout layoutFaculties = ViewBindings.findChildViewById(rootView, id);
      if (layoutFaculties == null) {
        break missingId;
      }

      id = R.id.textViewAnotherWeek;
      TextView textViewAnotherWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnotherWeek == null) {
        break missingId;
      }

      id = R.id.textViewAttributes;
      TextView textViewAttributes = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttributes == null) {
        break missingId;
      }

      id = R.id.textViewAttributesList;
      TextView textViewAttributesList = ViewBindings.findChildViewById(rootView, id);
      if (textViewAttributesList == null) {
        break missingId;
      }

      id = R.id.textViewBuilding;
      TextView textViewBuilding = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuilding == null) {
        break missingId;
      }

      id = R.id.textViewBuildingAddress;
      TextView textViewBuildingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingAddress == null) {
        break missingId;
      }

      id = R.id.textViewBuildingCodes;
      TextView textViewBuildingCodes = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingCodes == null) {
        break missingId;
      }

      id = R.id.textViewCampusName;
      TextView textViewCampusName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCampusName == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewFaculty;
      TextView textViewFaculty = ViewBindings.findChildViewById(rootView, id);
      if (textViewFaculty == null) {
        break missingId;
      }

      id = R.id.textViewNextWeek;
      TextView textViewNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewNextWeek == null) {
        break missingId;
      }

      id = R.id.textViewRoom;
      TextView textViewRoom = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoom == null) {
        break missingId;
      }

      id = R.id.textViewRoomNumber;
      TextView textViewRoomNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomNumber == null) {
        break missingId;
      }

      id = R.id.textViewRoomWithNumber;
      TextView textViewRoomWithNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoomWithNumber == null) {
        break missingId;
      }

      id = R.id.textViewToday;
      TextView textViewToday = ViewBindings.findChildViewById(rootView, id);
      if (textViewToday == null) {
        break missingId;
      }

      id = R.id.textViewTomorrow;
      TextView textViewTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (textViewTomorrow == null) {
        break missingId;
      }

      id = R.id.textViewWeek;
      TextView textViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeek == null) {
        break missingId;
      }

      id = R.id.viewSeparatorAttributes;
      View viewSeparatorAttributes = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorAttributes == null) {
        break missingId;
      }

      id = R.id.viewSeparatorFaculty;
      View viewSeparatorFaculty = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorFaculty == null) {
        break missingId;
      }

      id = R.id.viewSeparatorRoom;
      // Last lookup; reaching the return means all 26 ids resolved.
      View viewSeparatorRoom = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparatorRoom == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException
      // before a binding exists.
      return new FragmentRoomTimetableBinding((LinearLayout) rootView, horizontalScrollView, iconAttributes, iconBuilding, iconExpandDetails, iconFaculty, layout, layoutFaculties, textViewAnotherWeek, textViewAttributes, textViewAttributesList, textViewBuilding, textViewBuildingAddress, textViewBuildingCodes, textViewCampusName, textViewDate, textViewFaculty, textViewNextWeek, textViewRoom, textViewRoomNumber, textViewRoomWithNumber, textViewToday, textViewTomorrow, textViewWeek, viewSeparatorAttributes, viewSeparatorFaculty, viewSeparatorRoom);
    }
    // Only reached via a break; getResourceName maps the stored id to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
