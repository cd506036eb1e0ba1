/*
 * Binds a LinearLayout-rooted layout holding three TextViews and a Button, giving callers direct
 * fields instead of repeated findViewById calls. inflate reads R.layout.sign_diploma_exam_report,
 * and bind resolves the four ids in a fixed order. It stops at the first absent one with a
 * NullPointerException that names it. Both static paths end in bind, so it is the one place that
 * checks the layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class SignDiplomaExamReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView examResult;

  @NonNull
  public final TextView reportName;

  @NonNull
  public final Button signButton;

  @NonNull
  public final TextView thesisTitle;

  private SignDiplomaExamReportBinding(@NonNull LinearLayout rootView, @NonNull TextView examResult, @NonNull TextView reportName, @NonNull Button signButton, @NonNull TextView thesisTitle) {
    this.rootView = rootView;
    this.examResult = examResult;
    this.reportName = reportName;
    this.signButton = signButton;
    this.thesisTitle = thesisTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignDiplomaExamReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignDiplomaExamReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_diploma_exam_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignDiplomaExamReportBinding bind(@NonNull View rootView) {
    int id;
    // Example: if reportName and signButton are both absent, examResult resolves first. id is
    // R.id.reportName when the break happens, so the exception names reportName, and signButton is
    // never looked up.
    missingId: {
      id = R.id.examResult;
      TextView examResult = ViewBindings.findChildViewById(rootView, id);
      if (examResult == null) {
        break missingId;
      }

      id = R.id.reportName;
      TextView reportName = ViewBindings.findChildViewById(rootView, id);
      if (reportName == null) {
        break missingId;
      }

      id = R.id.signButton;
      Button signButton = ViewBindings.findChildViewById(rootView, id);
      if (signButton == null) {
        break missingId;
      }

      id = R.id.thesisTitle;
      TextView thesisTitle = ViewBindings.findChildViewById(rootView, id);
      if (thesisTitle == null) {
        break missingId;
      }

      return new SignDiplomaExamReportBinding((LinearLayout) rootView, examResult, reportName, signButton, thesisTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
