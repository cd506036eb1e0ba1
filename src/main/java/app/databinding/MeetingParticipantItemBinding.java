/*
 * Binds meeting_participant_item, a LinearLayout row with a circular avatar image, a text avatar,
 * and the user's name and title. It also holds image buttons named for accept, reject, rejection
 * reason and user mail. inflate creates the row, and bind collects the nine children by id,
 * throwing with the name of the first missing id. The constructor is private, so each binding has
 * passed through bind.
 */
package app.databinding;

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
import de.hdodenhof.circleimageview.CircleImageView;
import pl.edu.aps.mobilny.R;

public final class MeetingParticipantItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnRejectionReason;

  /**
   * CircleImageView comes from the de.hdodenhof circleimageview library; the layout must use that
   * class under circleImageViewUser or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView circleImageViewUser;

  @NonNull
  public final ImageButton imageButtonAccept;

  @NonNull
  public final ImageButton imageButtonReject;

  @NonNull
  public final ImageButton imageButtonUserMail;

  /**
   * A descendant LinearLayout, distinct from the root, which is reached through getRoot.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final TextView textViewAvatar;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewUserTitle;

  private MeetingParticipantItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnRejectionReason, @NonNull CircleImageView circleImageViewUser, @NonNull ImageButton imageButtonAccept, @NonNull ImageButton imageButtonReject, @NonNull ImageButton imageButtonUserMail, @NonNull LinearLayout mainContainer, @NonNull TextView textViewAvatar, @NonNull TextView textViewUserName, @NonNull TextView textViewUserTitle) {
    this.rootView = rootView;
    this.btnRejectionReason = btnRejectionReason;
    this.circleImageViewUser = circleImageViewUser;
    this.imageButtonAccept = imageButtonAccept;
    this.imageButtonReject = imageButtonReject;
    this.imageButtonUserMail = imageButtonUserMail;
    this.mainContainer = mainContainer;
    this.textViewAvatar = textViewAvatar;
    this.textViewUserName = textViewUserName;
    this.textViewUserTitle = textViewUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingParticipantItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the row is inflated without a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingParticipantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the row to parent after inflation; with a null parent that call
    // throws.
    View root = inflater.inflate(R.layout.meeting_participant_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingParticipantItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnRejectionReason;
      ImageButton btnRejectionReason = ViewBindings.findChildViewById(rootView, id);
      if (btnRejectionReason == null) {
        break missingId;
      }

      id = R.id.circleImageViewUser;
      // The generic lookup's result is cast to CircleImageView at this assignment.
      CircleImageView circleImageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewUser == null) {
        break missingId;
      }

      id = R.id.imageButtonAccept;
      ImageButton imageButtonAccept = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonAccept == null) {
        break missingId;
      }

      id = R.id.imageButtonReject;
      ImageButton imageButtonReject = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonReject == null) {
        break missingId;
      }

      id = R.id.imageButtonUserMail;
      ImageButton imageButtonUserMail = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserMail == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.textViewAvatar;
      TextView textViewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (textViewAvatar == null) {
        break missingId;
      }

      id = R.id.textViewUserName;
      TextView textViewUserName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserName == null) {
        break missingId;
      }

      id = R.id.textViewUserTitle;
      TextView textViewUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUserTitle == null) {
        break missingId;
      }

      // Nine lookups done, all non-null; the root is cast to LinearLayout, matching getRoot's
      // return type.
      return new MeetingParticipantItemBinding((LinearLayout) rootView, btnRejectionReason, circleImageViewUser, imageButtonAccept, imageButtonReject, imageButtonUserMail, mainContainer, textViewAvatar, textViewUserName, textViewUserTitle);
    }
    // Names the id that failed; for example, a row layout with no textViewAvatar passes six
    // lookups, stops at the seventh and reports textViewAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
