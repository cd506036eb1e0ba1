/*
 * Holds typed references to the views of the attendance_summary_item layout, whose root is a
 * CardView. Both inflate overloads inflate that layout and pass the root to bind. bind looks up
 * each child by id in a fixed order. It either builds the binding or throws with the first id it
 * could not find. The fields are final, so a binding describes one inflated view tree for its
 * whole life, and getRoot returns the CardView at the top of that tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AttendanceSummaryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView absentCount;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final View clickableOverlay;

  @NonNull
  public final ConstraintLayout groupDetails;

  @NonNull
  public final TextView intramuralCount;

  @NonNull
  public final TextView justifiedCount;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView remoteCount;

  @NonNull
  public final TextView unknownCount;

  @NonNull
  public final TextView valueAbsence;

  @NonNull
  public final TextView valueIntramural;

  @NonNull
  public final TextView valueJustified;

  @NonNull
  public final TextView valueRemote;

  @NonNull
  public final TextView valueUnknown;

  /**
   * Public, so a binding can be built from views the caller already holds; doing so skips the id
   * checks that bind performs.
   */
  public AttendanceSummaryItemBinding(@NonNull CardView rootView, @NonNull TextView absentCount, @NonNull ImageView btnExpand, @NonNull View clickableOverlay, @NonNull ConstraintLayout groupDetails, @NonNull TextView intramuralCount, @NonNull TextView justifiedCount, @NonNull TextView name, @NonNull TextView remoteCount, @NonNull TextView unknownCount, @NonNull TextView valueAbsence, @NonNull TextView valueIntramural, @NonNull TextView valueJustified, @NonNull TextView valueRemote, @NonNull TextView valueUnknown) {
    this.rootView = rootView;
    this.absentCount = absentCount;
    this.btnExpand = btnExpand;
    this.clickableOverlay = clickableOverlay;
    this.groupDetails = groupDetails;
    this.intramuralCount = intramuralCount;
    this.justifiedCount = justifiedCount;
    this.name = name;
    this.remoteCount = remoteCount;
    this.unknownCount = unknownCount;
    this.valueAbsence = valueAbsence;
    this.valueIntramural = valueIntramural;
    this.valueJustified = valueJustified;
    this.valueRemote = valueRemote;
    this.valueUnknown = valueUnknown;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until something
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to resolve the root's layout params and never lets the inflater
    // attach; attaching happens separately below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.attendance_summary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSummaryItemBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so when the block is left early id still holds the
    // id that failed, for the message built after it.
    int id;
    missingId: {
      id = R.id.absentCount;
      // findChildViewById searches the root's descendants, not the root itself; a view of another
      // class under this id fails the TextView assignment with ClassCastException, not with the
      // missing-id error.
      TextView absentCount = ViewBindings.findChildViewById(rootView, id);
      if (absentCount == null) {
        break missingId;
      }

      id = R.id.btnExpand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.clickableOverlay;
      View clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.groupDetails;
      ConstraintLayout groupDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = R.id.intramuralCount;
      TextView intramuralCount = ViewBindings.findChildViewById(rootView, id);
      if (intramuralCount == null) {
        break missingId;
      }

      id = R.id.justifiedCount;
      TextView justifiedCount = ViewBindings.findChildViewById(rootView, id);
      if (justifiedCount == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remoteCount;
      TextView remoteCount = ViewBindings.findChildViewById(rootView, id);
      if (remoteCount == null) {
        break missingId;
      }

      id = R.id.unknownCount;
      TextView unknownCount = ViewBindings.findChildViewById(rootView, id);
      if (unknownCount == null) {
        break missingId;
      }

      id = R.id.valueAbsence;
      TextView valueAbsence = ViewBindings.findChildViewById(rootView, id);
      if (valueAbsence == null) {
        break missingId;
      }

      id = R.id.valueIntramural;
      TextView valueIntramural = ViewBindings.findChildViewById(rootView, id);
      if (valueIntramural == null) {
        break missingId;
      }

      id = R.id.valueJustified;
      TextView valueJustified = ViewBindings.findChildViewById(rootView, id);
      if (valueJustified == null) {
        break missingId;
      }

      id = R.id.valueRemote;
      TextView valueRemote = ViewBindings.findChildViewById(rootView, id);
      if (valueRemote == null) {
        break missingId;
      }

      id = R.id.valueUnknown;
      TextView valueUnknown = ViewBindings.findChildViewById(rootView, id);
      if (valueUnknown == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the layout's root is a
      // CardView and throws ClassCastException otherwise.
      return new AttendanceSummaryItemBinding((CardView) rootView, absentCount, btnExpand, clickableOverlay, groupDetails, intramuralCount, justifiedCount, name, remoteCount, unknownCount, valueAbsence, valueIntramural, valueJustified, valueRemote, valueUnknown);
    }
    // Turns the numeric id into its resource name; for example, a layout lacking groupDetails
    // stops at the fourth lookup, later lookups are never tried, and the message names only
    // groupDetails.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout surfaces as an exception here rather than as a null field, so a binding
    // returned by bind has no null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
