/*
 * Gives typed access to the ten views of a LinearLayout-rooted form: a header layout, a Button,
 * three CheckBoxes, two Material TextInputLayouts, a RecyclerView, a second LinearLayout and a
 * TextView. inflate builds R.layout.umail_send_page, and bind resolves each id in the order the
 * fields are declared, aborting on the first absent one. Callers reach every view through the
 * returned object, and getRoot gives the tree to attach to a screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.aps.mobilny.R;

public final class UmailSendPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressHeader;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Holds the TextInputLayout container, not the text field itself; the typed text is reached
   * through its getEditText().
   */
  @NonNull
  public final TextInputLayout etUmailSubject;

  @NonNull
  public final TextInputLayout etUmailText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sendingLayout;

  @NonNull
  public final CheckBox umailChbxLectuer;

  @NonNull
  public final CheckBox umailChbxParticipant;

  @NonNull
  public final TextView userTextView;

  private UmailSendPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addressHeader, @NonNull Button buttonAdd, @NonNull CheckBox checkbox, @NonNull TextInputLayout etUmailSubject, @NonNull TextInputLayout etUmailText, @NonNull RecyclerView recyclerView, @NonNull LinearLayout sendingLayout, @NonNull CheckBox umailChbxLectuer, @NonNull CheckBox umailChbxParticipant, @NonNull TextView userTextView) {
    this.rootView = rootView;
    this.addressHeader = addressHeader;
    this.buttonAdd = buttonAdd;
    this.checkbox = checkbox;
    this.etUmailSubject = etUmailSubject;
    this.etUmailText = etUmailText;
    this.recyclerView = recyclerView;
    this.sendingLayout = sendingLayout;
    this.umailChbxLectuer = umailChbxLectuer;
    this.umailChbxParticipant = umailChbxParticipant;
    this.userTextView = userTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UmailSendPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UmailSendPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand matters because with true the inflater returns the
    // parent rather than the inflated root, and bind must receive the root itself.
    View root = inflater.inflate(R.layout.umail_send_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UmailSendPageBinding bind(@NonNull View rootView) {
    int id;
    // With ten lookups, id at the break pinpoints which one failed. For example, if only
    // etUmailText is absent, the first four resolve and the message names R.id.etUmailText's
    // resource name.
    missingId: {
      id = R.id.addressHeader;
      LinearLayout addressHeader = ViewBindings.findChildViewById(rootView, id);
      if (addressHeader == null) {
        break missingId;
      }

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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sendingLayout;
      LinearLayout sendingLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendingLayout == null) {
        break missingId;
      }

      id = R.id.umailChbxLectuer;
      CheckBox umailChbxLectuer = ViewBindings.findChildViewById(rootView, id);
      if (umailChbxLectuer == null) {
        break missingId;
      }

      id = R.id.umailChbxParticipant;
      CheckBox umailChbxParticipant = ViewBindings.findChildViewById(rootView, id);
      if (umailChbxParticipant == null) {
        break missingId;
      }

      id = R.id.userTextView;
      TextView userTextView = ViewBindings.findChildViewById(rootView, id);
      if (userTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several arguments share a
      // type (three CheckBoxes, two TextInputLayouts, two LinearLayouts), so swapping two of the
      // same type would still compile.
      return new UmailSendPageBinding((LinearLayout) rootView, addressHeader, buttonAdd, checkbox, etUmailSubject, etUmailText, recyclerView, sendingLayout, umailChbxLectuer, umailChbxParticipant, userTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
