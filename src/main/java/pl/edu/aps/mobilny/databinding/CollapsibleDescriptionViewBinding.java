/*
 * Gives typed access to a block with a title, a short and a full description text, and an
 * ImageView, btnMoreDescription, all inside a LinearLayout root. Callers get an instance in one of
 * two ways: from inflate, which creates the views from R.layout.collapsible_description_view, or
 * from bind on a view inflated elsewhere. Both paths check that all four child views exist before
 * the private constructor runs. getRoot returns the root, typed as LinearLayout.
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

public final class CollapsibleDescriptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnMoreDescription;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewDescriptionShort;

  @NonNull
  public final TextView title;

  private CollapsibleDescriptionViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnMoreDescription, @NonNull TextView textViewDescription, @NonNull TextView textViewDescriptionShort, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnMoreDescription = btnMoreDescription;
    this.textViewDescription = textViewDescription;
    this.textViewDescriptionShort = textViewDescriptionShort;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsibleDescriptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsibleDescriptionViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collapsible_description_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsibleDescriptionViewBinding bind(@NonNull View rootView) {
    // The four lookups run in declaration order: btnMoreDescription, textViewDescription,
    // textViewDescriptionShort, title. The first null jumps past the constructor call to the
    // throw, with id still pointing at the view that was missing.
    int id;
    missingId: {
      id = R.id.btnMoreDescription;
      ImageView btnMoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnMoreDescription == null) {
        break missingId;
      }

      id = R.id.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.id.textViewDescriptionShort;
      TextView textViewDescriptionShort = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescriptionShort == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups found their views; the cast requires the root to be a
      // LinearLayout.
      return new CollapsibleDescriptionViewBinding((LinearLayout) rootView, btnMoreDescription, textViewDescription, textViewDescriptionShort, title);
    }
    // The thrown NullPointerException carries the resource name of the missing id, such as that of
    // R.id.title if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
