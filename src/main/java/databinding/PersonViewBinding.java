/*
 * Binds the person_item_view layout: a LinearLayout root with a CircleImageView, an ImageButton
 * and three TextViews, each kept as a final field. inflate creates the tree detached and passes it
 * to bind, and bind can also be called directly on a root that is already inflated. All five
 * children must be present, or bind throws.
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
import de.hdodenhof.circleimageview.CircleImageView;
import pl.edu.aps.mobilny.R;

public final class PersonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView circleImageViewUser;

  @NonNull
  public final ImageButton imageButtonUserMail;

  @NonNull
  public final TextView textViewAvatar;

  @NonNull
  public final TextView textViewUserName;

  @NonNull
  public final TextView textViewUserTitle;

  /**
   * Private; bind supplies all five views after checking each one for null.
   */
  private PersonViewBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView circleImageViewUser, @NonNull ImageButton imageButtonUserMail, @NonNull TextView textViewAvatar, @NonNull TextView textViewUserName, @NonNull TextView textViewUserTitle) {
    this.rootView = rootView;
    this.circleImageViewUser = circleImageViewUser;
    this.imageButtonUserMail = imageButtonUserMail;
    this.textViewAvatar = textViewAvatar;
    this.textViewUserName = textViewUserName;
    this.textViewUserTitle = textViewUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the root is returned unattached.
   */
  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind receives the layout root; addView then attaches it
   * when asked, which needs a non-null parent.
   */
  @NonNull
  public static PersonViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a missing imageButtonUserMail, for example, leaves id at
    // R.id.imageButtonUserMail for the message below.
    missingId: {
      id = R.id.circleImageViewUser;
      // The generic lookup is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      CircleImageView circleImageViewUser = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewUser == null) {
        break missingId;
      }

      id = R.id.imageButtonUserMail;
      ImageButton imageButtonUserMail = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonUserMail == null) {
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

      return new PersonViewBinding((LinearLayout) rootView, circleImageViewUser, imageButtonUserMail, textViewAvatar, textViewUserName, textViewUserTitle);
    }
    // The resource name of the failing id makes the NullPointerException readable; a partly bound
    // instance is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
