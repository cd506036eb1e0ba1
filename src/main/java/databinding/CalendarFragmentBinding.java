/*
 * Holds references to the calendar_fragment layout under a NestedScrollView root. Its children are
 * an AsyncCalendarView, a faculty selector with its expand icon, text and inner ScrollView, a
 * RadioGroup, two RecyclerViews and six TextViews for day and week choices. inflate builds the
 * tree and passes it to bind, which looks up all fourteen children in a fixed order and throws for
 * the first one missing. Because the root is a NestedScrollView, getRoot and the final cast use
 * that type rather than LinearLayout. The binding sets no listeners, adapters or text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.domyno.colorfulcalendar.AsyncCalendarView;
import pl.edu.aps.mobilny.R;

public final class CalendarFragmentBinding implements ViewBinding {
  /**
   * This NestedScrollView root holds the whole layout, including facultiesListScrollView, a
   * separate ScrollView found inside it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AsyncCalendarView calendarView;

  @NonNull
  public final ImageView expandIcon;

  @NonNull
  public final ScrollView facultiesListScrollView;

  /**
   * Looked up as a plain LinearLayout, so only LinearLayout methods are available on it through
   * this field.
   */
  @NonNull
  public final LinearLayout facultySelector;

  /**
   * Two fields share the RecyclerView type, listView and recyclerView; only the name tells which
   * list is which, so keep them apart when wiring adapters.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textViewAnotherWeek;

  @NonNull
  public final TextView textViewFacultyText;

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
   * Takes fourteen child references plus the root, seven of them TextViews, so the argument order
   * must match bind exactly or fields get swapped without a compile error.
   */
  private CalendarFragmentBinding(@NonNull NestedScrollView rootView, @NonNull AsyncCalendarView calendarView, @NonNull ImageView expandIcon, @NonNull ScrollView facultiesListScrollView, @NonNull LinearLayout facultySelector, @NonNull RecyclerView listView, @NonNull RadioGroup radioGroup, @NonNull RecyclerView recyclerView, @NonNull TextView textViewAnotherWeek, @NonNull TextView textViewFacultyText, @NonNull TextView textViewNextWeek, @NonNull TextView textViewSingleDay, @NonNull TextView textViewToday, @NonNull TextView textViewTomorrow, @NonNull TextView textViewWeek) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.expandIcon = expandIcon;
    this.facultiesListScrollView = facultiesListScrollView;
    this.facultySelector = facultySelector;
    this.listView = listView;
    this.radioGroup = radioGroup;
    this.recyclerView = recyclerView;
    this.textViewAnotherWeek = textViewAnotherWeek;
    this.textViewFacultyText = textViewFacultyText;
    this.textViewNextWeek = textViewNextWeek;
    this.textViewSingleDay = textViewSingleDay;
    this.textViewToday = textViewToday;
    this.textViewTomorrow = textViewTomorrow;
    this.textViewWeek = textViewWeek;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout parameters; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order, and id is set before each one, so a break leaves the error
    // code below with the first missing ID.
    missingId: {
      id = R.id.calendarView;
      // The AsyncCalendarView type is fixed by this variable, so a view with this ID but another
      // class throws ClassCastException instead of reaching the null check.
      AsyncCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.expandIcon;
      ImageView expandIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandIcon == null) {
        break missingId;
      }

      id = R.id.facultiesListScrollView;
      ScrollView facultiesListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (facultiesListScrollView == null) {
        break missingId;
      }

      id = R.id.facultySelector;
      LinearLayout facultySelector = ViewBindings.findChildViewById(rootView, id);
      if (facultySelector == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textViewAnotherWeek;
      TextView textViewAnotherWeek = ViewBindings.findChildViewById(rootView, id);
      if (textViewAnotherWeek == null) {
        break missingId;
      }

      id = R.id.textViewFacultyText;
      TextView textViewFacultyText = ViewBindings.findChildViewById(rootView, id);
      if (textViewFacultyText == null) {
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

      // All fourteen lookups have succeeded here; the root must be a NestedScrollView for this
      // cast.
      return new CalendarFragmentBinding((NestedScrollView) rootView, calendarView, expandIcon, facultiesListScrollView, facultySelector, listView, radioGroup, recyclerView, textViewAnotherWeek, textViewFacultyText, textViewNextWeek, textViewSingleDay, textViewToday, textViewTomorrow, textViewWeek);
    }
    // getResourceName gives the full package:id/name form, so the message names the exact view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
