/*
 * Binds a unit view layout rooted in a FrameLayout, giving typed access to a CardView, a
 * CircleImageView, two TextViews and an inner LinearLayout. Both inflate overloads funnel into
 * bind, which needs all five ids to resolve before the private constructor runs. A missing one
 * raises a NullPointerException that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.hdodenhof.circleimageview.CircleImageView;
import pl.edu.aps.mobilny.R;

public final class FragmentUmailUnitViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewUnit;

  @NonNull
  public final CircleImageView circleImageViewUnit;

  @NonNull
  public final TextView textViewUnitAddress;

  @NonNull
  public final TextView textViewUnitName;

  /**
   * Found by id below the root, so this LinearLayout is a descendant of rootView and not the root
   * itself.
   */
  @NonNull
  public final LinearLayout unitItem;

  private FragmentUmailUnitViewBinding(@NonNull FrameLayout rootView, @NonNull CardView cardViewUnit, @NonNull CircleImageView circleImageViewUnit, @NonNull TextView textViewUnitAddress, @NonNull TextView textViewUnitName, @NonNull LinearLayout unitItem) {
    this.rootView = rootView;
    this.cardViewUnit = cardViewUnit;
    this.circleImageViewUnit = circleImageViewUnit;
    this.textViewUnitAddress = textViewUnitAddress;
    this.textViewUnitName = textViewUnitName;
    this.unitItem = unitItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUmailUnitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUmailUnitViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here, even with attachToParent false, lets the inflater build layout params
    // suited to that parent for the root element.
    View root = inflater.inflate(R.layout.fragment_umail_unit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUmailUnitViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches the views below rootView at any depth, so the card and the
      // views inside it need not be direct children of the root.
      id = R.id.cardViewUnit;
      CardView cardViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (cardViewUnit == null) {
        break missingId;
      }

      id = R.id.circleImageViewUnit;
      CircleImageView circleImageViewUnit = ViewBindings.findChildViewById(rootView, id);
      if (circleImageViewUnit == null) {
        break missingId;
      }

      id = R.id.textViewUnitAddress;
      TextView textViewUnitAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitAddress == null) {
        break missingId;
      }

      id = R.id.textViewUnitName;
      TextView textViewUnitName = ViewBindings.findChildViewById(rootView, id);
      if (textViewUnitName == null) {
        break missingId;
      }

      id = R.id.unitItem;
      LinearLayout unitItem = ViewBindings.findChildViewById(rootView, id);
      if (unitItem == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type fails here with a
      // ClassCastException, after all lookups have succeeded.
      return new FragmentUmailUnitViewBinding((FrameLayout) rootView, cardViewUnit, circleImageViewUnit, textViewUnitAddress, textViewUnitName, unitItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
