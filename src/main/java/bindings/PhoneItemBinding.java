/*
 * Holds references to the fragment_common_phone_number layout: a LinearLayout root carrying a
 * description text and a number text. inflate creates the layout and passes it to bind, which
 * looks up the two text views and throws a NullPointerException naming the first one that is
 * missing.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class PhoneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind passes the root for both, so no lookup is made for it.
   */
  @NonNull
  public final LinearLayout layoutPhoneNumber;

  @NonNull
  public final TextView textViewPhoneDescription;

  @NonNull
  public final TextView textViewPhoneNumber;

  private PhoneItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutPhoneNumber, @NonNull TextView textViewPhoneDescription, @NonNull TextView textViewPhoneNumber) {
    this.rootView = rootView;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.textViewPhoneDescription = textViewPhoneDescription;
    this.textViewPhoneNumber = textViewPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here; when attachToParent is true, the root is added to parent by
    // hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_common_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.textViewPhoneDescription;
      TextView textViewPhoneDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneDescription == null) {
        break missingId;
      }

      id = R.id.textViewPhoneNumber;
      TextView textViewPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a view of
      // another type.
      return new PhoneItemBinding((LinearLayout) rootView, (LinearLayout) rootView, textViewPhoneDescription, textViewPhoneNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
