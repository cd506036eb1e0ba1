/*
 * Binds a timetable list layout rooted in a LinearLayout to typed references: a
 * HorizontalScrollView, a TimetablePageLayout and six TextViews. inflate creates the tree from
 * R.layout.fragment_timetable2_list and hands it to bind. bind resolves each child by id in a
 * fixed order and builds the instance through the private constructor. The fields are final and
 * set once, so a binding stays tied to the one view tree it was built from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout;

public final class FragmentTimetable2ListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final TimetablePageLayout layout;

  @NonNull
  public final TextView textViewAnotherWeek;

  @NonNull
  public final TextView textViewNextWeek;

  @NonNull
  public final TextView textViewSingleDay;

  @NonNull
  public final TextView textViewToday;

  @NonNull
  public final TextView textViewTomorrow;

  @NonNull
  public final TextView textViewWeek;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private FragmentTimetable2ListBinding(@NonNull LinearLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull TimetablePageLayout layout, @NonNull TextView textViewAnotherWeek, @NonNull TextView textViewNextWeek, @NonNull TextView textViewSingleDay, @NonNull TextView textViewToday, @NonNull TextView textViewTomorrow, @NonNull TextView textViewWeek) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.layout = layout;
    this.textViewAnotherWeek = textViewAnotherWeek;
    this.textViewNextWeek = textViewNextWeek;
    this.textViewSingleDay = textViewSingleDay;
    this.textViewToday = textViewToday;
    this.textViewTomorrow = textViewTomorrow;
    this.textViewWeek = textViewWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimetable2ListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimetable2ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true. The addView call below does
    // the attaching after inflation.
    View root = inflater.inflate(R.layout.fragment_timetable2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimetable2ListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after it can still read the id that
    // failed.
    int id;
    missingId: {
      // Lookups run in this order, and the first missing view ends the search. If textViewToday
      // and textViewWeek were both absent, only textViewToday's name would appear in the
      // exception.
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.layout;
      TimetablePageLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.textViewAnotherWeek;
      TextView textViewAnotherWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnotherWeek == null) {
        break missingId;
      }

      id = R.id.textViewNextWeek;
      TextView textViewNextWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewNextWeek == null) {
        break missingId;
      }

      id = R.id.textViewSingleDay;
      TextView textViewSingleDay = ViewBindings.findChildViewById(rootView, id);
      if (textViewSingleDay == null) {
        break missingId;
      }

      id = R.id.textViewToday;
      TextView textViewToday = ViewBindings.findChildViewById(rootView, id);
      if (textViewToday == null) {
        break missingId;
      }

      id = R.id.textViewTomorrow;
      TextView textViewTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (textViewTomorrow == null) {
        break missingId;
      }

      id = R.id.textViewWeek;
      TextView textViewWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewWeek == null) {
        break missingId;
      }

      return new FragmentTimetable2ListBinding((LinearLayout) rootView, horizontalScrollView, layout, textViewAnotherWeek, textViewNextWeek, textViewSingleDay, textViewToday, textViewTomorrow, textViewWeek);
    }
    // getResourceName turns the numeric id back into its package-qualified name for the message.
    // For example, the name ends in ":id/layout" when the TimetablePageLayout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
