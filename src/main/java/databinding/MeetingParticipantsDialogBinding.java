/*
 * Binds the registrations_employee_meeting_participant_rejection layout, whose root is a
 * NestedScrollView holding an EditText and a DropdownView. It follows the same path as the other
 * bindings: inflate detached, add to the parent if asked, then bind resolves both children or
 * throws.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

public final class MeetingParticipantsDialogBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText comment;

  @NonNull
  public final DropdownView rejectionReason;

  /**
   * Public, unlike the other constructors here, so a caller can build an instance from views it
   * already holds; no null check runs on that path.
   */
  public MeetingParticipantsDialogBinding(@NonNull NestedScrollView rootView, @NonNull EditText comment, @NonNull DropdownView rejectionReason) {
    this.rootView = rootView;
    this.comment = comment;
    this.rejectionReason = rejectionReason;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingParticipantsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingParticipantsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.registrations_employee_meeting_participant_rejection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingParticipantsDialogBinding bind(@NonNull View rootView) {
    int id;
    // If comment is not found, id stays at R.id.comment, the rejectionReason lookup is skipped,
    // and the exception names comment.
    missingId: {
      id = R.id.comment;
      EditText comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.rejectionReason;
      DropdownView rejectionReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectionReason == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a NestedScrollView.
      return new MeetingParticipantsDialogBinding((NestedScrollView) rootView, comment, rejectionReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
