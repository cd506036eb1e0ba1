/*
 * Holds typed references to the three child views of the attendance_item layout: a more-options
 * image and two texts. The root is not kept from bind but taken as the parent of dotsMore, so it
 * matches the inflated view only when dotsMore is its direct child. bind looks up the children in
 * order and throws a NullPointerException that names the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AttendanceItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView dotsMore;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView numberText;

  /**
   * Nothing here checks that dotsMore has a parent. Without one getRoot returns null, and a parent
   * that is not a ViewGroup fails the cast.
   */
  public AttendanceItemBinding(@NonNull ImageView dotsMore, @NonNull TextView nameText, @NonNull TextView numberText) {
    this.rootView = (ViewGroup) dotsMore.getParent();
    this.dotsMore = dotsMore;
    this.nameText = nameText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attendance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view returned by inflate is not kept; getRoot returns dotsMore's parent instead.
    return bind(root);
  }

  @NonNull
  public static AttendanceItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dotsMore;
      ImageView dotsMore = ViewBindings.findChildViewById(rootView, id);
      if (dotsMore == null) {
        break missingId;
      }

      // The field is nameText but the layout id is person, so an error message for this lookup
      // names person.
      id = R.id.person;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // numberText is bound to the id position; the field and id names differ.
      id = R.id.position;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // Only the three children are passed; the root given to bind is dropped.
      return new AttendanceItemBinding(dotsMore, nameText, numberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
