/*
 * Exposes the registrations_items layout, under a LinearLayout root, as four pairs of a
 * LinearLayout container and a TextView item. inflate creates the tree and passes it to bind. bind
 * looks up all eight children by ID and builds the binding only if every one is found; otherwise
 * it throws, naming the first missing ID.
 */
package databinding;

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

public final class RegistrationsItemsBinding implements ViewBinding {
  /**
   * Not a looked-up child: it is the view passed to bind, reachable only via getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each container is looked up separately from the TextView paired with it, so both IDs must be
   * present even if a caller uses only one of them.
   */
  @NonNull
  public final LinearLayout colloquiumsContainer;

  @NonNull
  public final TextView colloquiumsItem;

  @NonNull
  public final LinearLayout coursesContainer;

  @NonNull
  public final TextView coursesItem;

  @NonNull
  public final LinearLayout examsContainer;

  @NonNull
  public final TextView examsItem;

  @NonNull
  public final LinearLayout meetingsContainer;

  @NonNull
  public final TextView meetingsItem;

  /**
   * Private; instances come only from bind, after all eight views are confirmed.
   */
  private RegistrationsItemsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout colloquiumsContainer, @NonNull TextView colloquiumsItem, @NonNull LinearLayout coursesContainer, @NonNull TextView coursesItem, @NonNull LinearLayout examsContainer, @NonNull TextView examsItem, @NonNull LinearLayout meetingsContainer, @NonNull TextView meetingsItem) {
    this.rootView = rootView;
    this.colloquiumsContainer = colloquiumsContainer;
    this.colloquiumsItem = colloquiumsItem;
    this.coursesContainer = coursesContainer;
    this.coursesItem = coursesItem;
    this.examsContainer = examsContainer;
    this.examsItem = examsItem;
    this.meetingsContainer = meetingsContainer;
    this.meetingsItem = meetingsItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: no layout parameters are generated for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationsItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, if any, only informs the root's layout
    // parameters, so bind receives the layout root.
    View root = inflater.inflate(R.layout.registrations_items, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationsItemsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups take each pair in turn, container then item, and the first miss breaks out with id
    // set. If examsItem and meetingsContainer were both absent, only examsItem would be reported.
    missingId: {
      id = R.id.colloquiumsContainer;
      LinearLayout colloquiumsContainer = ViewBindings.findChildViewById(rootView, id);
      if (colloquiumsContainer == null) {
        break missingId;
      }

      id = R.id.colloquiumsItem;
      TextView colloquiumsItem = ViewBindings.findChildViewById(rootView, id);
      if (colloquiumsItem == null) {
        break missingId;
      }

      id = R.id.coursesContainer;
      LinearLayout coursesContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursesContainer == null) {
        break missingId;
      }

      id = R.id.coursesItem;
      TextView coursesItem = ViewBindings.findChildViewById(rootView, id);
      if (coursesItem == null) {
        break missingId;
      }

      id = R.id.examsContainer;
      LinearLayout examsContainer = ViewBindings.findChildViewById(rootView, id);
      if (examsContainer == null) {
        break missingId;
      }

      id = R.id.examsItem;
      TextView examsItem = ViewBindings.findChildViewById(rootView, id);
      if (examsItem == null) {
        break missingId;
      }

      id = R.id.meetingsContainer;
      LinearLayout meetingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingsContainer == null) {
        break missingId;
      }

      id = R.id.meetingsItem;
      TextView meetingsItem = ViewBindings.findChildViewById(rootView, id);
      if (meetingsItem == null) {
        break missingId;
      }

      // Runs only when none of the eight lookups returned null.
      return new RegistrationsItemsBinding((LinearLayout) rootView, colloquiumsContainer, colloquiumsItem, coursesContainer, coursesItem, examsContainer, examsItem, meetingsContainer, meetingsItem);
    }
    // Gives the missing ID's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
