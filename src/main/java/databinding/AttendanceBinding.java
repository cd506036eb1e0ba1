/*
 * Holds typed references to the views of the attendance_fragment layout under a LinearLayout root.
 * Five sets named absent, intramural, justified, present and remote each give a Button, an
 * AttendanceModeGroup and a TextView label; beside them sit a current-person view, two header
 * views and the remainingPeople list. inflate builds the tree and hands it to bind, which looks up
 * all nineteen children in a fixed order and fails on the first one not found. Once built, an
 * instance only exposes the references; no listeners, adapters or text are set here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.attendance.AttendanceCurrentPersonView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView;
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView;
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup;

public final class AttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Five buttons share the Button type, one per attendance name, so only the field names tell them
   * apart; the same holds for the five group fields and five label fields below.
   */
  @NonNull
  public final Button buttonAbsent;

  @NonNull
  public final Button buttonIntramural;

  @NonNull
  public final Button buttonJustified;

  @NonNull
  public final Button buttonPresent;

  @NonNull
  public final Button buttonRemote;

  @NonNull
  public final AttendanceCurrentPersonView currentPerson;

  @NonNull
  public final AttendanceModeGroup groupAbsent;

  @NonNull
  public final AttendanceModeGroup groupIntramural;

  @NonNull
  public final AttendanceModeGroup groupJustified;

  @NonNull
  public final AttendanceModeGroup groupPresent;

  @NonNull
  public final AttendanceModeGroup groupRemote;

  /**
   * Declared as AttendanceListAttendanceItemView, the same class used for a list row, while the
   * listHeader field below holds the AttendanceListHeaderView.
   */
  @NonNull
  public final AttendanceListAttendanceItemView header;

  @NonNull
  public final TextView labelAbsent;

  @NonNull
  public final TextView labelIntramural;

  @NonNull
  public final TextView labelJustified;

  @NonNull
  public final TextView labelPresent;

  @NonNull
  public final TextView labelRemote;

  @NonNull
  public final AttendanceListHeaderView listHeader;

  /**
   * Only the RecyclerView reference is kept; its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView remainingPeople;

  /**
   * Arguments arrive in the order bind passes them; since many neighbours share a type, swapping
   * two of the same type would still compile but wire a field to the wrong view.
   */
  private AttendanceBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAbsent, @NonNull Button buttonIntramural, @NonNull Button buttonJustified, @NonNull Button buttonPresent, @NonNull Button buttonRemote, @NonNull AttendanceCurrentPersonView currentPerson, @NonNull AttendanceModeGroup groupAbsent, @NonNull AttendanceModeGroup groupIntramural, @NonNull AttendanceModeGroup groupJustified, @NonNull AttendanceModeGroup groupPresent, @NonNull AttendanceModeGroup groupRemote, @NonNull AttendanceListAttendanceItemView header, @NonNull TextView labelAbsent, @NonNull TextView labelIntramural, @NonNull TextView labelJustified, @NonNull TextView labelPresent, @NonNull TextView labelRemote, @NonNull AttendanceListHeaderView listHeader, @NonNull RecyclerView remainingPeople) {
    this.rootView = rootView;
    this.buttonAbsent = buttonAbsent;
    this.buttonIntramural = buttonIntramural;
    this.buttonJustified = buttonJustified;
    this.buttonPresent = buttonPresent;
    this.buttonRemote = buttonRemote;
    this.currentPerson = currentPerson;
    this.groupAbsent = groupAbsent;
    this.groupIntramural = groupIntramural;
    this.groupJustified = groupJustified;
    this.groupPresent = groupPresent;
    this.groupRemote = groupRemote;
    this.header = header;
    this.labelAbsent = labelAbsent;
    this.labelIntramural = labelIntramural;
    this.labelJustified = labelJustified;
    this.labelPresent = labelPresent;
    this.labelRemote = labelRemote;
    this.listHeader = listHeader;
    this.remainingPeople = remainingPeople;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's layout_ attributes are not applied; use the three-argument form when the target
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the inflater size the root for that
    // parent while returning the root itself; the addView below attaches it only when asked, and
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.attendance_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before the lookup, so a break carries the ID of the first
    // missing child to the error code after this labeled block.
    missingId: {
      id = R.id.buttonAbsent;
      Button buttonAbsent = ViewBindings.findChildViewById(rootView, id);
      if (buttonAbsent == null) {
        break missingId;
      }

      id = R.id.buttonIntramural;
      Button buttonIntramural = ViewBindings.findChildViewById(rootView, id);
      if (buttonIntramural == null) {
        break missingId;
      }

      id = R.id.buttonJustified;
      Button buttonJustified = ViewBindings.findChildViewById(rootView, id);
      if (buttonJustified == null) {
        break missingId;
      }

      id = R.id.buttonPresent;
      Button buttonPresent = ViewBindings.findChildViewById(rootView, id);
      if (buttonPresent == null) {
        break missingId;
      }

      id = R.id.buttonRemote;
      Button buttonRemote = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemote == null) {
        break missingId;
      }

      id = R.id.currentPerson;
      // The variable's type fixes the class findChildViewById returns, so a view that has this ID
      // but another class throws ClassCastException here rather than reaching the null check.
      AttendanceCurrentPersonView currentPerson = ViewBindings.findChildViewById(rootView, id);
      if (currentPerson == null) {
        break missingId;
      }

      id = R.id.groupAbsent;
      AttendanceModeGroup groupAbsent = ViewBindings.findChildViewById(rootView, id);
      if (groupAbsent == null) {
        break missingId;
      }

      id = R.id.groupIntramural;
      AttendanceModeGroup groupIntramural = ViewBindings.findChildViewById(rootView, id);
      if (groupIntramural == null) {
        break missingId;
      }

      id = R.id.groupJustified;
      AttendanceModeGroup groupJustified = ViewBindings.findChildViewById(rootView, id);
      if (groupJustified == null) {
        break missingId;
      }

      id = R.id.groupPresent;
      AttendanceModeGroup groupPresent = ViewBindings.findChildViewById(rootView, id);
      if (groupPresent == null) {
        break missingId;
      }

      id = R.id.groupRemote;
      AttendanceModeGroup groupRemote = ViewBindings.findChildViewById(rootView, id);
      if (groupRemote == null) {
        break missingId;
      }

      id = R.id.header;
      AttendanceListAttendanceItemView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.labelAbsent;
      TextView labelAbsent = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsent == null) {
        break missingId;
      }

      id = R.id.labelIntramural;
      TextView labelIntramural = ViewBindings.findChildViewById(rootView, id);
      if (labelIntramural == null) {
        break missingId;
      }

      id = R.id.labelJustified;
      TextView labelJustified = ViewBindings.findChildViewById(rootView, id);
      if (labelJustified == null) {
        break missingId;
      }

      id = R.id.labelPresent;
      TextView labelPresent = ViewBindings.findChildViewById(rootView, id);
      if (labelPresent == null) {
        break missingId;
      }

      id = R.id.labelRemote;
      TextView labelRemote = ViewBindings.findChildViewById(rootView, id);
      if (labelRemote == null) {
        break missingId;
      }

      id = R.id.listHeader;
      AttendanceListHeaderView listHeader = ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.remainingPeople;
      RecyclerView remainingPeople = ViewBindings.findChildViewById(rootView, id);
      if (remainingPeople == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded, so every argument is non-null; the root
      // must be a LinearLayout or the cast throws.
      return new AttendanceBinding((LinearLayout) rootView, buttonAbsent, buttonIntramural, buttonJustified, buttonPresent, buttonRemote, currentPerson, groupAbsent, groupIntramural, groupJustified, groupPresent, groupRemote, header, labelAbsent, labelIntramural, labelJustified, labelPresent, labelRemote, listHeader, remainingPeople);
    }
    // getResourceName turns the numeric ID into its full package:id/name form, and the
    // NullPointerException carries that name so the missing view can be identified from the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
