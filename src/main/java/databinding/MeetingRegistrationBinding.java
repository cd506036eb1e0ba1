/*
 * Binds the meeting_registration layout: a NestedScrollView root with an EditText, a Spinner and
 * two TextViews, all stored in final fields. The inflate overloads inflate without attaching and
 * hand the root to bind. bind resolves the four children in order and throws on the first one that
 * is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class MeetingRegistrationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final Spinner meetingReason;

  @NonNull
  public final TextView reserveListDisclaimer;

  @NonNull
  public final TextView textViewError;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private MeetingRegistrationBinding(@NonNull NestedScrollView rootView, @NonNull EditText commentInput, @NonNull Spinner meetingReason, @NonNull TextView reserveListDisclaimer, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.meetingReason = meetingReason;
    this.reserveListDisclaimer = reserveListDisclaimer;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the caller must add getRoot() to a container, and the root gets no
   * layout params from a parent.
   */
  @NonNull
  public static MeetingRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so that the layout root, not parent, is returned; addView then attaches it
   * and needs a non-null parent.
   */
  @NonNull
  public static MeetingRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meeting_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // If the Spinner lookup fails, for example, id stays at R.id.meetingReason and the error path
    // reports that name.
    missingId: {
      id = R.id.commentInput;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.meetingReason;
      Spinner meetingReason = ViewBindings.findChildViewById(rootView, id);
      if (meetingReason == null) {
        break missingId;
      }

      id = R.id.reserveListDisclaimer;
      TextView reserveListDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (reserveListDisclaimer == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless rootView is a NestedScrollView.
      return new MeetingRegistrationBinding((NestedScrollView) rootView, commentInput, meetingReason, reserveListDisclaimer, textViewError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
