/*
 * Binds the six required views of the fragment_administrative_document_receive layout to typed
 * final fields under a LinearLayout root. inflate creates the tree and passes its root to bind.
 * bind looks up each id in declaration order and stops at the first missing one with a
 * NullPointerException naming it. A returned binding therefore never holds a null view, and only
 * the private constructor sets the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class FragmentAdministrativeDocumentReceiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView administrativeDocumentDisclaimer;

  @NonNull
  public final Button btnAdministrativeDocumentResetAccessCode;

  @NonNull
  public final Button btnAdministrativeDocumentSignAndReceive;

  @NonNull
  public final EditText txtAdministrativeDocumentCode;

  @NonNull
  public final TextView txtReceiveAdministrativeDocumentEmail;

  @NonNull
  public final TextView txtReceiveAdministrativeDocumentEmailDate;

  private FragmentAdministrativeDocumentReceiveBinding(@NonNull LinearLayout rootView, @NonNull TextView administrativeDocumentDisclaimer, @NonNull Button btnAdministrativeDocumentResetAccessCode, @NonNull Button btnAdministrativeDocumentSignAndReceive, @NonNull EditText txtAdministrativeDocumentCode, @NonNull TextView txtReceiveAdministrativeDocumentEmail, @NonNull TextView txtReceiveAdministrativeDocumentEmailDate) {
    this.rootView = rootView;
    this.administrativeDocumentDisclaimer = administrativeDocumentDisclaimer;
    this.btnAdministrativeDocumentResetAccessCode = btnAdministrativeDocumentResetAccessCode;
    this.btnAdministrativeDocumentSignAndReceive = btnAdministrativeDocumentSignAndReceive;
    this.txtAdministrativeDocumentCode = txtAdministrativeDocumentCode;
    this.txtReceiveAdministrativeDocumentEmail = txtReceiveAdministrativeDocumentEmail;
    this.txtReceiveAdministrativeDocumentEmailDate = txtReceiveAdministrativeDocumentEmailDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdministrativeDocumentReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdministrativeDocumentReceiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated root rather than parent; passing parent still lets
    // its layout params apply to the root.
    View root = inflater.inflate(R.layout.fragment_administrative_document_receive, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdministrativeDocumentReceiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before testing, so after a break id holds the first absent view.
    // If only txtAdministrativeDocumentCode is missing, the three lookups before it succeed and
    // the message names that id.
    missingId: {
      id = R.id.administrativeDocumentDisclaimer;
      TextView administrativeDocumentDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (administrativeDocumentDisclaimer == null) {
        break missingId;
      }

      id = R.id.btnAdministrativeDocumentResetAccessCode;
      Button btnAdministrativeDocumentResetAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (btnAdministrativeDocumentResetAccessCode == null) {
        break missingId;
      }

      id = R.id.btnAdministrativeDocumentSignAndReceive;
      Button btnAdministrativeDocumentSignAndReceive = ViewBindings.findChildViewById(rootView, id);
      if (btnAdministrativeDocumentSignAndReceive == null) {
        break missingId;
      }

      id = R.id.txtAdministrativeDocumentCode;
      // findChildViewById is generic, so a view with this id that is not an EditText throws
      // ClassCastException at this assignment rather than at first use.
      EditText txtAdministrativeDocumentCode = ViewBindings.findChildViewById(rootView, id);
      if (txtAdministrativeDocumentCode == null) {
        break missingId;
      }

      id = R.id.txtReceiveAdministrativeDocumentEmail;
      TextView txtReceiveAdministrativeDocumentEmail = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiveAdministrativeDocumentEmail == null) {
        break missingId;
      }

      id = R.id.txtReceiveAdministrativeDocumentEmailDate;
      TextView txtReceiveAdministrativeDocumentEmailDate = ViewBindings.findChildViewById(rootView, id);
      if (txtReceiveAdministrativeDocumentEmailDate == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Several share the TextView or Button
      // type, so swapping two of the same type would still compile and fill the wrong field.
      return new FragmentAdministrativeDocumentReceiveBinding((LinearLayout) rootView, administrativeDocumentDisclaimer, btnAdministrativeDocumentResetAccessCode, btnAdministrativeDocumentSignAndReceive, txtAdministrativeDocumentCode, txtReceiveAdministrativeDocumentEmail, txtReceiveAdministrativeDocumentEmailDate);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
