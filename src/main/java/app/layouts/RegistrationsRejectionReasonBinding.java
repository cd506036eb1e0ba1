/*
 * Holds typed references to the four text views of the registrations_rejection_reason layout,
 * whose root is a NestedScrollView. The inflate methods build the view tree and hand its root to
 * bind. bind looks up each child by id and either returns a binding holding all of them or throws,
 * naming the first id it could not find.
 */
package app.layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class RegistrationsRejectionReasonBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewCommentLabel;

  @NonNull
  public final TextView textViewSubstantiation;

  @NonNull
  public final TextView textViewSubstantiationLabel;

  /**
   * The parameters are not in field order: the substantiation text comes first, then comment,
   * comment label and substantiation label, so direct callers must follow this order.
   */
  public RegistrationsRejectionReasonBinding(@NonNull NestedScrollView rootView, @NonNull TextView textViewSubstantiation, @NonNull TextView textViewComment, @NonNull TextView textViewCommentLabel, @NonNull TextView textViewSubstantiationLabel) {
    this.rootView = rootView;
    this.textViewComment = textViewComment;
    this.textViewCommentLabel = textViewCommentLabel;
    this.textViewSubstantiation = textViewSubstantiation;
    this.textViewSubstantiationLabel = textViewSubstantiationLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent can still supply layout params, then added by
    // hand; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.registrations_rejection_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsRejectionReasonBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to one error path, and id still holds
    // the id that was just looked up.
    missingId: {
      // Ids and field names differ: textViewComment is read from the
      // textViewRejectionSubstantiationComment id.
      id = R.id.textViewRejectionSubstantiationComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewRejectionSubstantiationCommentLabel;
      TextView textViewCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewCommentLabel == null) {
        break missingId;
      }

      id = R.id.textViewRejectionSubstantiation;
      TextView textViewSubstantiation = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubstantiation == null) {
        break missingId;
      }

      id = R.id.textViewRejectionSubstantiationLabel;
      TextView textViewSubstantiationLabel = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubstantiationLabel == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root other than NestedScrollView throws
      // ClassCastException here.
      return new RegistrationsRejectionReasonBinding((NestedScrollView) rootView, textViewSubstantiation, textViewComment, textViewCommentLabel, textViewSubstantiationLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
