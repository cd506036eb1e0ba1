/*
 * Binds the register_for_courses_fragment layout. inflate builds the tree and passes it to bind,
 * and bind finds each required child by ID and stores it in a final public field. Either every
 * lookup succeeds and a binding is returned, or the first ID not found is named in a
 * NullPointerException, so a half-filled binding never exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;

public final class RegisterForCoursesFragmentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonChangeProgramme;

  @NonNull
  public final LinearLayout chooseProgrammeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as the app's own DropdownView, so the view under selectorView must be that class or a
   * subclass, or the cast during bind fails.
   */
  @NonNull
  public final DropdownView selectorView;

  @NonNull
  public final TextView textViewProgramme;

  /**
   * Only bind calls this, after checking that each of the six views exists.
   */
  private RegisterForCoursesFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button buttonChangeProgramme, @NonNull LinearLayout chooseProgrammeContainer, @NonNull RecyclerView recyclerView, @NonNull NestedScrollView scrollView, @NonNull DropdownView selectorView, @NonNull TextView textViewProgramme) {
    this.rootView = rootView;
    this.buttonChangeProgramme = buttonChangeProgramme;
    this.chooseProgrammeContainer = chooseProgrammeContainer;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.selectorView = selectorView;
    this.textViewProgramme = textViewProgramme;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterForCoursesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterForCoursesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters. The inflater never
    // attaches the view, so the returned View is the layout's root.
    View root = inflater.inflate(R.layout.register_for_courses_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterForCoursesFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to its own ID and jumps past this block. For example, if
    // recyclerView and textViewProgramme were both missing, the walk stops at recyclerView and
    // only that name appears in the message.
    missingId: {
      id = R.id.buttonChangeProgramme;
      Button buttonChangeProgramme = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangeProgramme == null) {
        break missingId;
      }

      id = R.id.chooseProgrammeContainer;
      LinearLayout chooseProgrammeContainer = ViewBindings.findChildViewById(rootView, id);
      if (chooseProgrammeContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectorView;
      DropdownView selectorView = ViewBindings.findChildViewById(rootView, id);
      if (selectorView == null) {
        break missingId;
      }

      id = R.id.textViewProgramme;
      TextView textViewProgramme = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgramme == null) {
        break missingId;
      }

      return new RegisterForCoursesFragmentBinding((LinearLayout) rootView, buttonChangeProgramme, chooseProgrammeContainer, recyclerView, scrollView, selectorView, textViewProgramme);
    }
    // getResourceName yields the full package:type/entry name of the missing ID for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
