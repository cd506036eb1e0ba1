/*
 * Holds the views of one item in the registrations_courses_rounds_list_item layout, whose root is
 * a FrameLayout. inflate creates the item, optionally adds it to a parent and passes it to bind.
 * bind resolves the seven child views in a fixed order and constructs the binding only when all
 * are present, throwing with the first missing ID otherwise.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class RegistrationRoundItemBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind. It is separate from the inner layout field below, which is a
   * child found by ID.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView textViewRoundName;

  @NonNull
  public final TextView textViewRoundStatus;

  @NonNull
  public final TextView textViewRoundTypeCode;

  @NonNull
  public final TextView textViewTimePeriod;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private RegistrationRoundItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView alertIcon, @NonNull LinearLayout layout, @NonNull ImageView statusIcon, @NonNull TextView textViewRoundName, @NonNull TextView textViewRoundStatus, @NonNull TextView textViewRoundTypeCode, @NonNull TextView textViewTimePeriod) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.layout = layout;
    this.statusIcon = statusIcon;
    this.textViewRoundName = textViewRoundName;
    this.textViewRoundStatus = textViewRoundStatus;
    this.textViewRoundTypeCode = textViewRoundTypeCode;
    this.textViewTimePeriod = textViewTimePeriod;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationRoundItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout parameters are generated for the root and the caller has to
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationRoundItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent is used only for layout parameters, and attaching
    // happens in the next step when asked.
    View root = inflater.inflate(R.layout.registrations_courses_rounds_list_item, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationRoundItemBinding bind(@NonNull View rootView) {
    int id;
    // The label gives all seven checks one shared exit: a null lookup breaks here, leaving id as
    // the ID searched last.
    missingId: {
      id = R.id.alertIcon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.textViewRoundName;
      TextView textViewRoundName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoundName == null) {
        break missingId;
      }

      id = R.id.textViewRoundStatus;
      TextView textViewRoundStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoundStatus == null) {
        break missingId;
      }

      id = R.id.textViewRoundTypeCode;
      TextView textViewRoundTypeCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewRoundTypeCode == null) {
        break missingId;
      }

      id = R.id.textViewTimePeriod;
      TextView textViewTimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimePeriod == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null. The cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new RegistrationRoundItemBinding((FrameLayout) rootView, alertIcon, layout, statusIcon, textViewRoundName, textViewRoundStatus, textViewRoundTypeCode, textViewTimePeriod);
    }
    // Converted to a readable package:type/entry name; only the first missing view is ever named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
