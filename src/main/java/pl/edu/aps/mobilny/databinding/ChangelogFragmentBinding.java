/*
 * Binds the changelog screen's layout: an OK button and two text views, changelog and welcomeText,
 * under a LinearLayout root. inflate builds the view tree and hands it to bind. bind resolves
 * buttonOk, changelog and welcomeText in that order, then either returns a binding holding all
 * three or throws naming the first id not found.
 */
package pl.edu.aps.mobilny.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class ChangelogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextView changelog;

  @NonNull
  public final TextView welcomeText;

  private ChangelogFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOk, @NonNull TextView changelog, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.changelog = changelog;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangelogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangelogFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // addView then attaches it only on request.
    View root = inflater.inflate(R.layout.changelog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangelogFragmentBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of missingId with id left at that view, so with buttonOk
    // present but changelog absent the error names changelog.
    int id;
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.changelog;
      TextView changelog = ViewBindings.findChildViewById(rootView, id);
      if (changelog == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      return new ChangelogFragmentBinding((LinearLayout) rootView, buttonOk, changelog, welcomeText);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
