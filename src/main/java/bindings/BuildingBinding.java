/*
 * Holds typed references to the building layout's nine child views: the campus name, address and
 * codes texts, the faculty and phone groups with their inner layouts, a search field and a list.
 * inflate builds the LinearLayout-rooted tree and calls bind. bind finds each view by id and
 * throws on the first one it cannot find, so a returned binding always has every field set.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class BuildingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupFaculty;

  @NonNull
  public final LinearLayout groupPhones;

  @NonNull
  public final LinearLayout layoutFaculties;

  @NonNull
  public final LinearLayout layoutPhoneNumbers;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final TextView textViewBuildingAddress;

  @NonNull
  public final TextView textViewBuildingCodes;

  @NonNull
  public final TextView textViewCampusName;

  /**
   * The constructor is private, so only bind can create an instance, and only after every lookup
   * has succeeded.
   */
  private BuildingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupFaculty, @NonNull LinearLayout groupPhones, @NonNull LinearLayout layoutFaculties, @NonNull LinearLayout layoutPhoneNumbers, @NonNull RecyclerView recyclerView, @NonNull EditText searchEditText, @NonNull TextView textViewBuildingAddress, @NonNull TextView textViewBuildingCodes, @NonNull TextView textViewCampusName) {
    this.rootView = rootView;
    this.groupFaculty = groupFaculty;
    this.groupPhones = groupPhones;
    this.layoutFaculties = layoutFaculties;
    this.layoutPhoneNumbers = layoutPhoneNumbers;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
    this.textViewBuildingAddress = textViewBuildingAddress;
    this.textViewBuildingCodes = textViewBuildingCodes;
    this.textViewCampusName = textViewCampusName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuildingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuildingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the parent only supplies layout params; the
    // attach happens below only on request.
    View root = inflater.inflate(R.layout.building, parent, false);
    // attachToParent true with a null parent fails at this addView, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuildingBinding bind(@NonNull View rootView) {
    // The id is kept outside the labelled block so the error path knows which lookup failed.
    int id;
    missingId: {
      // Lookups run in the order of the constructor parameters. The first missing id ends the
      // search, so a later missing view is reported only after the earlier ones are present.
      id = R.id.groupFaculty;
      LinearLayout groupFaculty = ViewBindings.findChildViewById(rootView, id);
      if (groupFaculty == null) {
        break missingId;
      }

      id = R.id.groupPhones;
      LinearLayout groupPhones = ViewBindings.findChildViewById(rootView, id);
      if (groupPhones == null) {
        break missingId;
      }

      id = R.id.layoutFaculties;
      LinearLayout layoutFaculties = ViewBindings.findChildViewById(rootView, id);
      if (layoutFaculties == null) {
        break missingId;
      }

      id = R.id.layoutPhoneNumbers;
      LinearLayout layoutPhoneNumbers = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoneNumbers == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The list view is found but not set up here; its adapter and layout manager must be set by
      // whoever uses the binding.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // A search field of a subclass of EditText passes this typed lookup; a view of any other
      // class throws ClassCastException.
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.textViewBuildingAddress;
      TextView textViewBuildingAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingAddress == null) {
        break missingId;
      }

      id = R.id.textViewBuildingCodes;
      TextView textViewBuildingCodes = ViewBindings.findChildViewById(rootView, id);
      if (textViewBuildingCodes == null) {
        break missingId;
      }

      id = R.id.textViewCampusName;
      TextView textViewCampusName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCampusName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout with another root class
      // fails here.
      return new BuildingBinding((LinearLayout) rootView, groupFaculty, groupPhones, layoutFaculties, layoutPhoneNumbers, recyclerView, searchEditText, textViewBuildingAddress, textViewBuildingCodes, textViewCampusName);
    }
    // getResourceName maps the failed id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
