/*
 * Binds the registrations layout: a LinearLayout root with a toggle, a description and icon pair,
 * a list and a DropdownView selector. Callers either go through inflate, which inflates the layout
 * and calls bind, or call bind directly on a tree they inflated themselves. bind fetches the five
 * views in field order and throws a NullPointerException naming the first absent id, so a binding
 * object exists only when all five were found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

public final class RegistrationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat noClosedToggle;

  @NonNull
  public final TextView onlyUsoswebDescription;

  @NonNull
  public final ImageView onlyUsoswebIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * DropdownView is an app component; the layout must declare a view of this class under the
   * selectorView id, or the assignment after the lookup throws ClassCastException.
   */
  @NonNull
  public final DropdownView selectorView;

  private RegistrationsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat noClosedToggle, @NonNull TextView onlyUsoswebDescription, @NonNull ImageView onlyUsoswebIcon, @NonNull RecyclerView recyclerView, @NonNull DropdownView selectorView) {
    this.rootView = rootView;
    this.noClosedToggle = noClosedToggle;
    this.onlyUsoswebDescription = onlyUsoswebDescription;
    this.onlyUsoswebIcon = onlyUsoswebIcon;
    this.recyclerView = recyclerView;
    this.selectorView = selectorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout parameters, while attachToRoot false leaves
    // attaching to the addView call, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.registrations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order and the first null breaks out, so if both noClosedToggle and
      // recyclerView are missing, only noClosedToggle is named in the message.
      id = R.id.noClosedToggle;
      SwitchCompat noClosedToggle = ViewBindings.findChildViewById(rootView, id);
      if (noClosedToggle == null) {
        break missingId;
      }

      id = R.id.onlyUsoswebDescription;
      TextView onlyUsoswebDescription = ViewBindings.findChildViewById(rootView, id);
      if (onlyUsoswebDescription == null) {
        break missingId;
      }

      id = R.id.onlyUsoswebIcon;
      ImageView onlyUsoswebIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlyUsoswebIcon == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectorView;
      DropdownView selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      return new RegistrationsBinding((LinearLayout) rootView, noClosedToggle, onlyUsoswebDescription, onlyUsoswebIcon, recyclerView, selectorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
