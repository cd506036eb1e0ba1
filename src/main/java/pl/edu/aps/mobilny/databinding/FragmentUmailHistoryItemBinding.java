/*
 * Binds one row of a mail history list: two ImageViews for delete and resend and three TextViews
 * for date, status and title, inside a LinearLayout root. Callers use inflate, or bind on an
 * existing row view. Either way they get a binding whose five views are all present, because bind
 * throws before constructing one if any is missing. The binding keeps no state beyond these final
 * references.
 */
package pl.edu.aps.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class FragmentUmailHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUmailHistoryItemDelete;

  @NonNull
  public final ImageView imgUmailHistoryItemResend;

  @NonNull
  public final TextView textViewUmailHistoryItemDate;

  @NonNull
  public final TextView textViewUmailHistoryItemStatus;

  @NonNull
  public final TextView textViewUmailHistoryItemTitle;

  private FragmentUmailHistoryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgUmailHistoryItemDelete, @NonNull ImageView imgUmailHistoryItemResend, @NonNull TextView textViewUmailHistoryItemDate, @NonNull TextView textViewUmailHistoryItemStatus, @NonNull TextView textViewUmailHistoryItemTitle) {
    this.rootView = rootView;
    this.imgUmailHistoryItemDelete = imgUmailHistoryItemDelete;
    this.imgUmailHistoryItemResend = imgUmailHistoryItemResend;
    this.textViewUmailHistoryItemDate = textViewUmailHistoryItemDate;
    this.textViewUmailHistoryItemStatus = textViewUmailHistoryItemStatus;
    this.textViewUmailHistoryItemTitle = textViewUmailHistoryItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmailHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmailHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater apply the parent's layout parameters to
    // the row root. The explicit addView below is the only place the row joins parent.
    View root = inflater.inflate(R.layout.fragment_umail_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmailHistoryItemBinding bind(@NonNull View rootView) {
    // Five lookups run in this order: delete image, resend image, date, status, title. Only the
    // first missing view is reported, since the break leaves the block at once.
    int id;
    missingId: {
      id = R.id.imgUmailHistoryItemDelete;
      ImageView imgUmailHistoryItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgUmailHistoryItemDelete == null) {
        break missingId;
      }

      id = R.id.imgUmailHistoryItemResend;
      ImageView imgUmailHistoryItemResend = ViewBindings.findChildViewById(rootView, id);
      if (imgUmailHistoryItemResend == null) {
        break missingId;
      }

      id = R.id.textViewUmailHistoryItemDate;
      TextView textViewUmailHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewUmailHistoryItemDate == null) {
        break missingId;
      }

      id = R.id.textViewUmailHistoryItemStatus;
      TextView textViewUmailHistoryItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewUmailHistoryItemStatus == null) {
        break missingId;
      }

      id = R.id.textViewUmailHistoryItemTitle;
      TextView textViewUmailHistoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewUmailHistoryItemTitle == null) {
        break missingId;
      }

      // All five views were found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentUmailHistoryItemBinding((LinearLayout) rootView, imgUmailHistoryItemDelete, imgUmailHistoryItemResend, textViewUmailHistoryItemDate, textViewUmailHistoryItemStatus, textViewUmailHistoryItemTitle);
    }
    // For example, a row layout with the two images and the date but no
    // textViewUmailHistoryItemStatus ends here with id equal to
    // R.id.textViewUmailHistoryItemStatus. The message then ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
