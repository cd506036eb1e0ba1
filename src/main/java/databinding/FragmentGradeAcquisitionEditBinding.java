/*
 * Binds the two views of the fragment_grade_acquisition_edit layout, an ImageView and a TextView.
 * It takes its root from the ImageView's parent rather than from the view passed to bind. bind
 * looks up both views and throws NullPointerException naming the first missing id.
 */
package databinding;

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

public final class FragmentGradeAcquisitionEditBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageView changeDate;

  @NonNull
  public final TextView date;

  /**
   * Public, unlike the other constructors shown, so code can build a binding directly from two
   * views without inflating.
   */
  public FragmentGradeAcquisitionEditBinding(@NonNull ImageView changeDate, @NonNull TextView date) {
    // getRoot() therefore returns the direct parent of changeDate, which equals the inflated root
    // only when changeDate is its immediate child; that parent must be a ViewGroup or the cast
    // throws ClassCastException.
    this.rootView = (ViewGroup) changeDate.getParent();
    this.changeDate = changeDate;
    this.date = date;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGradeAcquisitionEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGradeAcquisitionEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_grade_acquisition_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGradeAcquisitionEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_date;
      ImageView changeDate = ViewBindings.findChildViewById(rootView, id);
      if (changeDate == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // rootView is not passed on; the constructor derives the root from changeDate.
      return new FragmentGradeAcquisitionEditBinding(changeDate, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
