/*
 * Binds the message sending form inside a NestedScrollView root: the add button, a checkbox, the
 * subject and text input layouts, a category dropdown with its label, a sending layout, a
 * separator and a unit view. Both inflate overloads end in bind, which looks the nine children up
 * one by one and fails on the first missing one. A returned binding therefore has every public
 * field non-null, and the root cast requires the layout's top view to be a NestedScrollView.
 */
package mb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.umail.views.UnitView;

public final class UmailSendBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextInputLayout etUmailSubject;

  @NonNull
  public final TextInputLayout etUmailText;

  @NonNull
  public final DropdownView selectCategory;

  @NonNull
  public final LinearLayout sendingLayout;

  @NonNull
  public final View separator1;

  @NonNull
  public final TextView textViewSelectCategory;

  @NonNull
  public final UnitView unitView;

  private UmailSendBinding(@NonNull NestedScrollView rootView, @NonNull Button buttonAdd, @NonNull CheckBox checkbox, @NonNull TextInputLayout etUmailSubject, @NonNull TextInputLayout etUmailText, @NonNull DropdownView selectCategory, @NonNull LinearLayout sendingLayout, @NonNull View separator1, @NonNull TextView textViewSelectCategory, @NonNull UnitView unitView) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.checkbox = checkbox;
    this.etUmailSubject = etUmailSubject;
    this.etUmailText = etUmailText;
    this.selectCategory = selectCategory;
    this.sendingLayout = sendingLayout;
    this.separator1 = separator1;
    this.textViewSelectCategory = textViewSelectCategory;
    this.unitView = unitView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UmailSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmailSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only borrows parent's layout parameters. The view is
    // added afterwards when attaching is asked for, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.umail_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmailSendBinding bind(@NonNull View rootView) {
    // id keeps the most recently tried resource id, so when a lookup fails the code after the
    // labelled block knows which view is absent.
    int id;
    missingId: {
      // Lookups run in field order. For example, if both the checkbox and the unit view are
      // absent, the break comes after the checkbox and the error names the checkbox.
      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.etUmailSubject;
      TextInputLayout etUmailSubject = ViewBindings.findChildViewById(rootView, id);
      if (etUmailSubject == null) {
        break missingId;
      }

      id = R.id.etUmailText;
      TextInputLayout etUmailText = ViewBindings.findChildViewById(rootView, id);
      if (etUmailText == null) {
        break missingId;
      }

      id = R.id.selectCategory;
      DropdownView selectCategory = ViewBindings.findChildViewById(rootView, id);
      if (selectCategory == null) {
        break missingId;
      }

      id = R.id.sendingLayout;
      LinearLayout sendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendingLayout == null) {
        break missingId;
      }

      id = R.id.separator1;
      // The separator is looked up as a plain View, so any view type under that id satisfies the
      // binding.
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.textViewSelectCategory;
      TextView textViewSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectCategory == null) {
        break missingId;
      }

      id = R.id.unitView;
      UnitView unitView = ViewBindings.findChildViewById(rootView, id);
      if (unitView == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded. The cast fails if the layout's top view is
      // not a NestedScrollView.
      return new UmailSendBinding((NestedScrollView) rootView, buttonAdd, checkbox, etUmailSubject, etUmailText, selectCategory, sendingLayout, separator1, textViewSelectCategory, unitView);
    }
    // Builds the error text from the resource name of the id left by the failed lookup, then
    // throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
