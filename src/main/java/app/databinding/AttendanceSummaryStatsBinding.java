/*
 * Binds the attendance_summary_stats layout, a CardView holding four StatisticsChartView charts
 * with their labels, plus an expand button, an overlay and a details group. inflate turns the
 * layout into views and passes the root to bind. bind fetches the eleven children by id and stops
 * at the first absent one, throwing an exception that names it. The resulting fields are final and
 * stay tied to that one view tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView;

public final class AttendanceSummaryStatsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final StatisticsChartView chartAbsent;

  @NonNull
  public final StatisticsChartView chartIntramural;

  @NonNull
  public final StatisticsChartView chartJustified;

  @NonNull
  public final StatisticsChartView chartRemote;

  @NonNull
  public final View clickableOverlay;

  @NonNull
  public final ConstraintLayout groupDetails;

  @NonNull
  public final TextView labelAbsent;

  @NonNull
  public final TextView labelIntramural;

  @NonNull
  public final TextView labelJustified;

  @NonNull
  public final TextView labelRemote;

  /**
   * A binding built through this public constructor gets no id checks, so the caller is
   * responsible for passing views from the same layout.
   */
  public AttendanceSummaryStatsBinding(@NonNull CardView rootView, @NonNull ImageView btnExpand, @NonNull StatisticsChartView chartAbsent, @NonNull StatisticsChartView chartIntramural, @NonNull StatisticsChartView chartJustified, @NonNull StatisticsChartView chartRemote, @NonNull View clickableOverlay, @NonNull ConstraintLayout groupDetails, @NonNull TextView labelAbsent, @NonNull TextView labelIntramural, @NonNull TextView labelJustified, @NonNull TextView labelRemote) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.chartAbsent = chartAbsent;
    this.chartIntramural = chartIntramural;
    this.chartJustified = chartJustified;
    this.chartRemote = chartRemote;
    this.clickableOverlay = clickableOverlay;
    this.groupDetails = groupDetails;
    this.labelAbsent = labelAbsent;
    this.labelIntramural = labelIntramural;
    this.labelJustified = labelJustified;
    this.labelRemote = labelRemote;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AttendanceSummaryStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttendanceSummaryStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and false for attaching, so the root is added to parent
    // at most once, by the addView below.
    View root = inflater.inflate(R.layout.attendance_summary_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttendanceSummaryStatsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out to the shared error path after this block, and the success
    // path returns from inside it, so falling out of the block always means a view was missing.
    missingId: {
      id = R.id.btnExpand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.chartAbsent;
      // The charts are looked up as StatisticsChartView; if the layout put a different view class
      // under this id, the assignment fails with ClassCastException.
      StatisticsChartView chartAbsent = ViewBindings.findChildViewById(rootView, id);
      if (chartAbsent == null) {
        break missingId;
      }

      id = R.id.chartIntramural;
      StatisticsChartView chartIntramural = ViewBindings.findChildViewById(rootView, id);
      if (chartIntramural == null) {
        break missingId;
      }

      id = R.id.chartJustified;
      StatisticsChartView chartJustified = ViewBindings.findChildViewById(rootView, id);
      if (chartJustified == null) {
        break missingId;
      }

      id = R.id.chartRemote;
      StatisticsChartView chartRemote = ViewBindings.findChildViewById(rootView, id);
      if (chartRemote == null) {
        break missingId;
      }

      id = R.id.clickableOverlay;
      View clickableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickableOverlay == null) {
        break missingId;
      }

      id = R.id.groupDetails;
      ConstraintLayout groupDetails = ViewBindings.findChildViewById(rootView, id);
      if (groupDetails == null) {
        break missingId;
      }

      id = R.id.labelAbsent;
      TextView labelAbsent = ViewBindings.findChildViewById(rootView, id);
      if (labelAbsent == null) {
        break missingId;
      }

      id = R.id.labelIntramural;
      TextView labelIntramural = ViewBindings.findChildViewById(rootView, id);
      if (labelIntramural == null) {
        break missingId;
      }

      id = R.id.labelJustified;
      TextView labelJustified = ViewBindings.findChildViewById(rootView, id);
      if (labelJustified == null) {
        break missingId;
      }

      id = R.id.labelRemote;
      TextView labelRemote = ViewBindings.findChildViewById(rootView, id);
      if (labelRemote == null) {
        break missingId;
      }

      // All eleven lookups have passed by this point; the root is cast to CardView, the type
      // getRoot promises.
      return new AttendanceSummaryStatsBinding((CardView) rootView, btnExpand, chartAbsent, chartIntramural, chartJustified, chartRemote, clickableOverlay, groupDetails, labelAbsent, labelIntramural, labelJustified, labelRemote);
    }
    // id still holds the last id tried, which is the one not found; with chartRemote absent, for
    // instance, the four lookups before it succeed and the message names chartRemote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
