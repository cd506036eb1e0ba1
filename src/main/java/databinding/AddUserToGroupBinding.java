/*
 * Holds typed references to the views of the add_user_to_group layout: a LinearLayout root with a
 * button, an image, a RecyclerView and two TextInputLayout fields. Either inflate overload builds
 * the view tree and passes it to bind. Callers that inflated the layout elsewhere can call bind
 * directly. bind finds each child once and checks it for null, so code holding an instance reads
 * the public fields instead of searching the tree again.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.aps.mobilny.R;

public final class AddUserToGroupBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable from outside only through getRoot, which callers use to
   * place the layout on screen.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final ImageView iconSearch;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextInputLayout textEmail;

  @NonNull
  public final TextInputLayout textSearch;

  /**
   * Private so that every instance comes out of bind, after each reference has been found and
   * checked for null.
   */
  private AddUserToGroupBinding(@NonNull LinearLayout rootView, @NonNull Button addButton, @NonNull ImageView iconSearch, @NonNull RecyclerView recycler, @NonNull TextInputLayout textEmail, @NonNull TextInputLayout textSearch) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.iconSearch = iconSearch;
    this.recycler = recycler;
    this.textEmail = textEmail;
    this.textSearch = textSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddUserToGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddUserToGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout parameters for the root;
    // attaching is left to the explicit addView, so attachToParent true with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.add_user_to_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddUserToGroupBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its ID into id before the lookup, so a break leaves id at the first child
    // that was not found, and the code after this block reports that ID.
    missingId: {
      id = R.id.addButton;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.iconSearch;
      ImageView iconSearch = ViewBindings.findChildViewById(rootView, id);
      if (iconSearch == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textEmail;
      TextInputLayout textEmail = ViewBindings.findChildViewById(rootView, id);
      if (textEmail == null) {
        break missingId;
      }

      id = R.id.textSearch;
      TextInputLayout textSearch = ViewBindings.findChildViewById(rootView, id);
      if (textSearch == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayout.
      return new AddUserToGroupBinding((LinearLayout) rootView, addButton, iconSearch, recycler, textEmail, textSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
