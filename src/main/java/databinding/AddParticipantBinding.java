/*
 * Holds the twenty child views of the add_participant layout, a LinearLayout form built from text
 * input layouts, a search box with a button, a results list, a progress bar, a person view, two
 * radio buttons in a radio group, two dropdowns and message texts. inflate builds the layout and
 * calls bind. bind fetches every view by id in alphabetical field order and throws a
 * NullPointerException naming the first one that is absent, so a returned binding always has all
 * twenty fields set. The private constructor only stores what bind found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.DropdownView;
import pl.edu.velvaro.mobilny.base.components.PersonView;

public final class AddParticipantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the other TextInputLayout fields, this is the wrapper; its text field is reached through
   * getEditText, whereas searchEditText is bound directly as an EditText.
   */
  @NonNull
  public final TextInputLayout contactDataEditText;

  @NonNull
  public final TextInputLayout emailEditText;

  /**
   * Container groups such as this one, meetingDetailsDataGroup and personNotFromUsosGroup are
   * bound as LinearLayouts, so changing one of them in the layout to another container class
   * breaks the cast in bind.
   */
  @NonNull
  public final LinearLayout findPersonFromUsosContainer;

  @NonNull
  public final ImageButton imageButtonSearch;

  @NonNull
  public final TextInputLayout lastNameEditText;

  @NonNull
  public final LinearLayout meetingDetailsDataGroup;

  @NonNull
  public final TextInputLayout meetingReasonComment;

  /**
   * DropdownView is an app component; the layout must declare this exact class under
   * meetingReasonSpinner, as it must under statusSpinner.
   */
  @NonNull
  public final DropdownView meetingReasonSpinner;

  @NonNull
  public final TextInputLayout nameEditText;

  @NonNull
  public final TextView noParticipantsFoundTextView;

  @NonNull
  public final LinearLayout personNotFromUsosGroup;

  /**
   * Bound alongside the two RadioButtons, which are fetched by their own ids as well, so either
   * button can be read directly.
   */
  @NonNull
  public final RadioGroup personTypeRadioGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton radioPersonFromUsos;

  @NonNull
  public final RadioButton radioPersonNotFromUsos;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView searchResultsRecyclerView;

  /**
   * PersonView, an app component, is found like the standard widgets; the lookup matches ids only,
   * and the class comes from the cast on assignment.
   */
  @NonNull
  public final PersonView selectedPersonDetails;

  @NonNull
  public final DropdownView statusSpinner;

  @NonNull
  public final TextView textViewError;

  /**
   * Private: bindings come only from bind, which supplies every argument after checking it is
   * non-null.
   */
  private AddParticipantBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout contactDataEditText, @NonNull TextInputLayout emailEditText, @NonNull LinearLayout findPersonFromUsosContainer, @NonNull ImageButton imageButtonSearch, @NonNull TextInputLayout lastNameEditText, @NonNull LinearLayout meetingDetailsDataGroup, @NonNull TextInputLayout meetingReasonComment, @NonNull DropdownView meetingReasonSpinner, @NonNull TextInputLayout nameEditText, @NonNull TextView noParticipantsFoundTextView, @NonNull LinearLayout personNotFromUsosGroup, @NonNull RadioGroup personTypeRadioGroup, @NonNull ProgressBar progressBar, @NonNull RadioButton radioPersonFromUsos, @NonNull RadioButton radioPersonNotFromUsos, @NonNull EditText searchEditText, @NonNull RecyclerView searchResultsRecyclerView, @NonNull PersonView selectedPersonDetails, @NonNull DropdownView statusSpinner, @NonNull TextView textViewError) {
    this.rootView = rootView;
    this.contactDataEditText = contactDataEditText;
    this.emailEditText = emailEditText;
    this.findPersonFromUsosContainer = findPersonFromUsosContainer;
    this.imageButtonSearch = imageButtonSearch;
    this.lastNameEditText = lastNameEditText;
    this.meetingDetailsDataGroup = meetingDetailsDataGroup;
    this.meetingReasonComment = meetingReasonComment;
    this.meetingReasonSpinner = meetingReasonSpinner;
    this.nameEditText = nameEditText;
    this.noParticipantsFoundTextView = noParticipantsFoundTextView;
    this.personNotFromUsosGroup = personNotFromUsosGroup;
    this.personTypeRadioGroup = personTypeRadioGroup;
    this.progressBar = progressBar;
    this.radioPersonFromUsos = radioPersonFromUsos;
    this.radioPersonNotFromUsos = radioPersonNotFromUsos;
    this.searchEditText = searchEditText;
    this.searchResultsRecyclerView = searchResultsRecyclerView;
    this.selectedPersonDetails = selectedPersonDetails;
    this.statusSpinner = statusSpinner;
    this.textViewError = textViewError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddParticipantBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; parent only lends layout parameters, and the addView below
    // runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.add_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddParticipantBinding bind(@NonNull View rootView) {
    // Each step stores the id it is about to look up before the lookup, so after a break id
    // belongs to the missing view. For example, if only progressBar is absent, the first twelve
    // lookups succeed, id is R.id.progressBar, and the message ends with its resource name.
    int id;
    missingId: {
      id = R.id.contactDataEditText;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so a root carrying one of these ids would not satisfy the lookup.
      TextInputLayout contactDataEditText = ViewBindings.findChildViewById(rootView, id);
      if (contactDataEditText == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputLayout emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.findPersonFromUsosContainer;
      LinearLayout findPersonFromUsosContainer = ViewBindings.findChildViewById(rootView, id);
      if (findPersonFromUsosContainer == null) {
        break missingId;
      }

      id = R.id.imageButtonSearch;
      ImageButton imageButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSearch == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputLayout lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.meetingDetailsDataGroup;
      LinearLayout meetingDetailsDataGroup = ViewBindings.findChildViewById(rootView, id);
      if (meetingDetailsDataGroup == null) {
        break missingId;
      }

      id = R.id.meetingReasonComment;
      TextInputLayout meetingReasonComment = ViewBindings.findChildViewById(rootView, id);
      if (meetingReasonComment == null) {
        break missingId;
      }

      id = R.id.meetingReasonSpinner;
      DropdownView meetingReasonSpinner = ViewBindings.findChildViewById(rootView, id);
      if (meetingReasonSpinner == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      TextInputLayout nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.noParticipantsFoundTextView;
      TextView noParticipantsFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (noParticipantsFoundTextView == null) {
        break missingId;
      }

      id = R.id.personNotFromUsosGroup;
      LinearLayout personNotFromUsosGroup = ViewBindings.findChildViewById(rootView, id);
      if (personNotFromUsosGroup == null) {
        break missingId;
      }

      id = R.id.personTypeRadioGroup;
      RadioGroup personTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (personTypeRadioGroup == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.radioPersonFromUsos;
      RadioButton radioPersonFromUsos = ViewBindings.findChildViewById(rootView, id);
      if (radioPersonFromUsos == null) {
        break missingId;
      }

      id = R.id.radioPersonNotFromUsos;
      RadioButton radioPersonNotFromUsos = ViewBindings.findChildViewById(rootView, id);
      if (radioPersonNotFromUsos == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchResultsRecyclerView;
      RecyclerView searchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.selectedPersonDetails;
      PersonView selectedPersonDetails = ViewBindings.findChildViewById(rootView, id);
      if (selectedPersonDetails == null) {
        break missingId;
      }

      id = R.id.statusSpinner;
      DropdownView statusSpinner = ViewBindings.findChildViewById(rootView, id);
      if (statusSpinner == null) {
        break missingId;
      }

      id = R.id.textViewError;
      TextView textViewError = ViewBindings.findChildViewById(rootView, id);
      if (textViewError == null) {
        break missingId;
      }

      // All twenty lookups succeeded; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new AddParticipantBinding((LinearLayout) rootView, contactDataEditText, emailEditText, findPersonFromUsosContainer, imageButtonSearch, lastNameEditText, meetingDetailsDataGroup, meetingReasonComment, meetingReasonSpinner, nameEditText, noParticipantsFoundTextView, personNotFromUsosGroup, personTypeRadioGroup, progressBar, radioPersonFromUsos, radioPersonNotFromUsos, searchEditText, searchResultsRecyclerView, selectedPersonDetails, statusSpinner, textViewError);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form of the id,
    // which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
