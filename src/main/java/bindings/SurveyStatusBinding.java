/*
 * Binds the fragment_survey_status layout, whose root is a NestedScrollView holding a progress bar
 * and four text views about a class and its survey status. inflate creates the layout and
 * delegates to bind, which finds five child views by id and fails on the first missing one.
 * scrollView is a second name for the root itself, not a separate child.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class SurveyStatusBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ProgressBar progressBarSurvey;

  /**
   * Set from the root in bind, so it is the same NestedScrollView that getRoot returns.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textViewClassPeriod;

  @NonNull
  public final TextView textViewClassType;

  @NonNull
  public final TextView textViewCourseName;

  @NonNull
  public final TextView textViewStatus;

  /**
   * Public, so a caller can assemble a binding from its own views; on this path nothing ties
   * scrollView to rootView or the text views to the root.
   */
  public SurveyStatusBinding(@NonNull NestedScrollView rootView, @NonNull ProgressBar progressBarSurvey, @NonNull NestedScrollView scrollView, @NonNull TextView textViewClassPeriod, @NonNull TextView textViewClassType, @NonNull TextView textViewCourseName, @NonNull TextView textViewStatus) {
    this.rootView = rootView;
    this.progressBarSurvey = progressBarSurvey;
    this.scrollView = scrollView;
    this.textViewClassPeriod = textViewClassPeriod;
    this.textViewClassType = textViewClassType;
    this.textViewCourseName = textViewCourseName;
    this.textViewStatus = textViewStatus;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SurveyStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SurveyStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root is added to parent only when attachToParent is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_survey_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SurveyStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progressBarSurvey;
      ProgressBar progressBarSurvey = ViewBindings.findChildViewById(rootView, id);
      if (progressBarSurvey == null) {
        break missingId;
      }

      id = R.id.textViewClassPeriod;
      TextView textViewClassPeriod = ViewBindings.findChildViewById(rootView, id);
      if (textViewClassPeriod == null) {
        break missingId;
      }

      id = R.id.textViewClassType;
      TextView textViewClassType = ViewBindings.findChildViewById(rootView, id);
      if (textViewClassType == null) {
        break missingId;
      }

      id = R.id.textViewCourseName;
      TextView textViewCourseName = ViewBindings.findChildViewById(rootView, id);
      if (textViewCourseName == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // The root fills both rootView and scrollView; a root of another class throws
      // ClassCastException at the cast.
      return new SurveyStatusBinding((NestedScrollView) rootView, progressBarSurvey, (NestedScrollView) rootView, textViewClassPeriod, textViewClassType, textViewCourseName, textViewStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the saved id into its package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
