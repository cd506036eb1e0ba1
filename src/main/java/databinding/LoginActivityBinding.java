/*
 * Binds the login screen layout, rooted in a ConstraintLayout, to four buttons, a TextView and the
 * root layout itself. bind looks up five children by id and reuses the root for rootLayout. It
 * then passes all of them to the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button contactButton;

  @NonNull
  public final Button demoButton;

  @NonNull
  public final TextView loginReason;

  @NonNull
  public final Button reportBugButton;

  /**
   * Refers to the same object as rootView; both come from the one root view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button signInButton;

  /**
   * Arguments follow the field declaration order, and bind passes the views in this same order.
   * Four of them are Buttons, so swapping two would still compile.
   */
  private LoginActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button contactButton,
      @NonNull Button demoButton, @NonNull TextView loginReason, @NonNull Button reportBugButton,
      @NonNull ConstraintLayout rootLayout, @NonNull Button signInButton) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.demoButton = demoButton;
    this.loginReason = loginReason;
    this.reportBugButton = reportBugButton;
    this.rootLayout = rootLayout;
    this.signInButton = signInButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The result is bound straight away, so a layout missing any of the five looked-up ids fails
    // here rather than later.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactButton;
      Button contactButton = ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.demoButton;
      Button demoButton = ViewBindings.findChildViewById(rootView, id);
      if (demoButton == null) {
        break missingId;
      }

      id = R.id.loginReason;
      TextView loginReason = ViewBindings.findChildViewById(rootView, id);
      if (loginReason == null) {
        break missingId;
      }

      id = R.id.reportBugButton;
      Button reportBugButton = ViewBindings.findChildViewById(rootView, id);
      if (reportBugButton == null) {
        break missingId;
      }

      // rootLayout is taken by casting the root rather than by id lookup, so it cannot be reported
      // as missing. If the cast fails, a ClassCastException is thrown instead of the missing-view
      // message.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.signInButton;
      Button signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      return new LoginActivityBinding((ConstraintLayout) rootView, contactButton, demoButton,
          loginReason, reportBugButton, rootLayout, signInButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
