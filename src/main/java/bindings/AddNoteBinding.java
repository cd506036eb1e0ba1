/*
 * Holds typed references to the nine child views of the add_note layout, whose root is a
 * LinearLayout. These are the person header, the studies text and its container, the two note
 * input fields with their delete buttons, the save button and the scroll view. inflate creates the
 * tree and calls bind, which resolves every id in a fixed order. bind returns a binding only when
 * all of them are found and otherwise throws, naming the first missing one.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.PersonView;

public final class AddNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonDeletePrivateNote;

  @NonNull
  public final ImageButton imageButtonDeletePublicNote;

  @NonNull
  public final TextView layoutStudies;

  @NonNull
  public final LinearLayout layoutStudiesContainer;

  @NonNull
  public final PersonView personView;

  @NonNull
  public final TextInputLayout privateNote;

  @NonNull
  public final TextInputLayout publicNote;

  @NonNull
  public final Button save;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * field is non-null.
   */
  private AddNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imageButtonDeletePrivateNote, @NonNull ImageButton imageButtonDeletePublicNote, @NonNull TextView layoutStudies, @NonNull LinearLayout layoutStudiesContainer, @NonNull PersonView personView, @NonNull TextInputLayout privateNote, @NonNull TextInputLayout publicNote, @NonNull Button save, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.imageButtonDeletePrivateNote = imageButtonDeletePrivateNote;
    this.imageButtonDeletePublicNote = imageButtonDeletePublicNote;
    this.layoutStudies = layoutStudies;
    this.layoutStudiesContainer = layoutStudiesContainer;
    this.personView = personView;
    this.privateNote = privateNote;
    this.publicNote = publicNote;
    this.save = save;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent still supplies layout params; the root
    // is attached below only when asked.
    View root = inflater.inflate(R.layout.add_note, parent, false);
    // Passing true requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddNoteBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that the error path after it can still read the last id
    // tried.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both privateNote and save are missing,
      // the message names privateNote.
      id = R.id.imageButtonDeletePrivateNote;
      ImageButton imageButtonDeletePrivateNote = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeletePrivateNote == null) {
        break missingId;
      }

      id = R.id.imageButtonDeletePublicNote;
      ImageButton imageButtonDeletePublicNote = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonDeletePublicNote == null) {
        break missingId;
      }

      id = R.id.layoutStudies;
      TextView layoutStudies = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudies == null) {
        break missingId;
      }

      id = R.id.layoutStudiesContainer;
      LinearLayout layoutStudiesContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutStudiesContainer == null) {
        break missingId;
      }

      id = R.id.personView;
      // The result is assigned to a PersonView local, so a view of another class under this id
      // throws ClassCastException rather than returning null.
      PersonView personView = ViewBindings.findChildViewById(rootView, id);
      if (personView == null) {
        break missingId;
      }

      id = R.id.privateNote;
      // Both note fields are TextInputLayout wrappers, so the text itself is reached through each
      // wrapper's edit text.
      TextInputLayout privateNote = ViewBindings.findChildViewById(rootView, id);
      if (privateNote == null) {
        break missingId;
      }

      id = R.id.publicNote;
      TextInputLayout publicNote = ViewBindings.findChildViewById(rootView, id);
      if (publicNote == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast unchecked to LinearLayout, so the layout's root must be that class.
      return new AddNoteBinding((LinearLayout) rootView, imageButtonDeletePrivateNote, imageButtonDeletePublicNote, layoutStudies, layoutStudiesContainer, personView, privateNote, publicNote, save, scrollView);
    }
    // Reached only by a break, with id holding the id that failed. getResourceName turns it into
    // its readable package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException that carries the id name, not as a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
