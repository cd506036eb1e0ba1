/*
 * Holds typed references to the twenty-eight child views of a meeting cart item whose root is a
 * LinearLayout: five image buttons, seven LinearLayout groups, a nested RecyclerView and fifteen
 * text views. Control always passes through bind, either directly or after inflate, and bind
 * searches for each id in a fixed alphabetical order. It stops at the first id with no view, turns
 * that id into its resource name and throws, so a partly filled binding is never returned. All
 * fields are final and set once in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class CartMeetingItemBinding implements ViewBinding {
  /**
   * The same view passed to bind, kept as the LinearLayout it was cast to; getRoot returns it, and
   * every field below was found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnExpand;

  @NonNull
  public final ImageButton btnLocation;

  /**
   * btnMeetingCartSignOff and btnMeetingCartSignOffInactive are two separate required buttons with
   * their own ids; removing either from the layout makes bind throw.
   */
  @NonNull
  public final ImageButton btnMeetingCartSignOff;

  @NonNull
  public final ImageButton btnMeetingCartSignOffInactive;

  @NonNull
  public final ImageButton btnPublicNote;

  @NonNull
  public final LinearLayout commentGroup;

  /**
   * container is a child LinearLayout found by id, distinct from rootView even though both are
   * LinearLayouts.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout meetingDatesExpandedContainer;

  @NonNull
  public final LinearLayout numberInQueueGroup;

  @NonNull
  public final TextView openMeetingInfo;

  @NonNull
  public final LinearLayout reasonGroup;

  /**
   * A nested RecyclerView inside each item; this class sets no adapter or layout manager on it, so
   * whoever uses the binding has to supply them.
   */
  @NonNull
  public final RecyclerView recyclerViewCourses;

  @NonNull
  public final LinearLayout rejectCommentGroup;

  @NonNull
  public final LinearLayout rejectReasonGroup;

  @NonNull
  public final TextView textViewAcceptedCount;

  @NonNull
  public final TextView textViewComment;

  @NonNull
  public final TextView textViewDate;

  @NonNull
  public final TextView textViewLecturer;

  @NonNull
  public final TextView textViewLocation;

  @NonNull
  public final TextView textViewMeetingName;

  @NonNull
  public final TextView textViewNumberInQueue;

  @NonNull
  public final TextView textViewReason;

  @NonNull
  public final TextView textViewRegistrationEnd;

  @NonNull
  public final TextView textViewRegistrationStart;

  @NonNull
  public final TextView textViewRejectComment;

  @NonNull
  public final TextView textViewRejectReason;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewWaitingCount;

  /**
   * Parameter order is alphabetical by field name, not grouped by type, and must match the
   * argument order in bind exactly; swapping two parameters of the same type, such as two
   * TextViews, would still compile but bind the wrong views.
   */
  private CartMeetingItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnExpand, @NonNull ImageButton btnLocation, @NonNull ImageButton btnMeetingCartSignOff, @NonNull ImageButton btnMeetingCartSignOffInactive, @NonNull ImageButton btnPublicNote, @NonNull LinearLayout commentGroup, @NonNull LinearLayout container, @NonNull LinearLayout meetingDatesExpandedContainer, @NonNull LinearLayout numberInQueueGroup, @NonNull TextView openMeetingInfo, @NonNull LinearLayout reasonGroup, @NonNull RecyclerView recyclerViewCourses, @NonNull LinearLayout rejectCommentGroup, @NonNull LinearLayout rejectReasonGroup, @NonNull TextView textViewAcceptedCount, @NonNull TextView textViewComment, @NonNull TextView textViewDate, @NonNull TextView textViewLecturer, @NonNull TextView textViewLocation, @NonNull TextView textViewMeetingName, @NonNull TextView textViewNumberInQueue, @NonNull TextView textViewReason, @NonNull TextView textViewRegistrationEnd, @NonNull TextView textViewRegistrationStart, @NonNull TextView textViewRejectComment, @NonNull TextView textViewRejectReason, @NonNull TextView textViewStatus, @NonNull TextView textViewWaitingCount) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnLocation = btnLocation;
    this.btnMeetingCartSignOff = btnMeetingCartSignOff;
    this.btnMeetingCartSignOffInactive = btnMeetingCartSignOffInactive;
    this.btnPublicNote = btnPublicNote;
    this.commentGroup = commentGroup;
    this.container = container;
    this.meetingDatesExpandedContainer = meetingDatesExpandedContainer;
    this.numberInQueueGroup = numberInQueueGroup;
    this.openMeetingInfo = openMeetingInfo;
    this.reasonGroup = reasonGroup;
    this.recyclerViewCourses = recyclerViewCourses;
    this.rejectCommentGroup = rejectCommentGroup;
    this.rejectReasonGroup = rejectReasonGroup;
    this.textViewAcceptedCount = textViewAcceptedCount;
    this.textViewComment = textViewComment;
    this.textViewDate = textViewDate;
    this.textViewLecturer = textViewLecturer;
    this.textViewLocation = textViewLocation;
    this.textViewMeetingName = textViewMeetingName;
    this.textViewNumberInQueue = textViewNumberInQueue;
    this.textViewReason = textViewReason;
    this.textViewRegistrationEnd = textViewRegistrationEnd;
    this.textViewRegistrationStart = textViewRegistrationStart;
    this.textViewRejectComment = textViewRejectComment;
    this.textViewRejectReason = textViewRejectReason;
    this.textViewStatus = textViewStatus;
    this.textViewWaitingCount = textViewWaitingCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartMeetingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the item comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartMeetingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; the false flag keeps the
    // inflater from attaching, so attachToParent alone decides.
    View root = inflater.inflate(R.layout.registrations_meetings_cart_item, parent, false);
    // attachToParent true with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartMeetingItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it; id is
    // reassigned before each search so that, on a break, it still holds the id that failed.
    missingId: {
      id = R.id.btnExpand;
      // findChildViewById is generic, so the declared local type acts as a cast: if the view with
      // this id is not an ImageButton, this assignment throws a ClassCastException rather than the
      // missing-view error.
      ImageButton btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      ImageButton btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnMeetingCartSignOff;
      ImageButton btnMeetingCartSignOff = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignOff == null) {
        break missingId;
      }

      id = R.id.btnMeetingCartSignOffInactive;
      ImageButton btnMeetingCartSignOffInactive = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetingCartSignOffInactive == null) {
        break missingId;
      }

      id = R.id.btnPublicNote;
      ImageButton btnPublicNote = ViewBindings.findChildViewById(rootView, id);
      if (btnPublicNote == null) {
        break missingId;
      }

      id = R.id.commentGroup;
      LinearLayout commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.meetingDatesExpandedContainer;
      LinearLayout meetingDatesExpandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (meetingDatesExpandedContainer == null) {
        break missingId;
      }

      id = R.id.numberInQueueGroup;
      LinearLayout numberInQueueGroup = ViewBindings.findChildViewById(rootView, id);
      if (numberInQueueGroup == null) {
        break missingId;
      }

      id = R.id.openMeetingInfo;
      // openMeetingInfo is checked between the LinearLayout groups because the order follows the
      // id names alphabetically, not the view type.
      TextView openMeetingInfo = ViewBindings.findChildViewById(rootView, id);
      if (openMeetingInfo == null) {
        break missingId;
      }

      id = R.id.reasonGroup;
      LinearLayout reasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonGroup == null) {
        break missingId;
      }

      id = R.id.recyclerViewCourses;
      // Declared as RecyclerView, so any other view class with this id fails the implicit cast on
      // this line.
      RecyclerView recyclerViewCourses = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCourses == null) {
        break missingId;
      }

      id = R.id.rejectCommentGroup;
      LinearLayout rejectCommentGroup = ViewBindings.findChildViewById(rootView, id);
      if (rejectCommentGroup == null) {
        break missingId;
      }

      id = R.id.rejectReasonGroup;
      LinearLayout rejectReasonGroup = ViewBindings.findChildViewById(rootView, id);
      if (rejectReasonGroup == null) {
        break missingId;
      }

      // From here on every lookup is a TextView; if only textViewStatus were absent, all earlier
      // lookups pass, id stays R.id.textViewStatus and textViewWaitingCount is never searched.
      id = R.id.textViewAcceptedCount;
      TextView textViewAcceptedCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewAcceptedCount == null) {
        break missingId;
      }

      id = R.id.textViewComment;
      TextView textViewComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewComment == null) {
        break missingId;
      }

      id = R.id.textViewDate;
      TextView textViewDate = ViewBindings.findChildViewById(rootView, id);
      if (textViewDate == null) {
        break missingId;
      }

      id = R.id.textViewLecturer;
      TextView textViewLecturer = ViewBindings.findChildViewById(rootView, id);
      if (textViewLecturer == null) {
        break missingId;
      }

      id = R.id.textViewLocation;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      id = R.id.textViewMeetingName;
      TextView textViewMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewMeetingName == null) {
        break missingId;
      }

      id = R.id.textViewNumberInQueue;
      TextView textViewNumberInQueue = ViewBindings.findChildViewById(rootView, id);
      if (textViewNumberInQueue == null) {
        break missingId;
      }

      id = R.id.textViewReason;
      TextView textViewReason = ViewBindings.findChildViewById(rootView, id);
      if (textViewReason == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationEnd;
      TextView textViewRegistrationEnd = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationEnd == null) {
        break missingId;
      }

      id = R.id.textViewRegistrationStart;
      TextView textViewRegistrationStart = ViewBindings.findChildViewById(rootView, id);
      if (textViewRegistrationStart == null) {
        break missingId;
      }

      id = R.id.textViewRejectComment;
      TextView textViewRejectComment = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejectComment == null) {
        break missingId;
      }

      id = R.id.textViewRejectReason;
      TextView textViewRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (textViewRejectReason == null) {
        break missingId;
      }

      id = R.id.textViewStatus;
      TextView textViewStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewStatus == null) {
        break missingId;
      }

      // Last check; getting past it means all twenty-eight views were found.
      id = R.id.textViewWaitingCount;
      TextView textViewWaitingCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewWaitingCount == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's own type; a different root class
      // throws a ClassCastException even though all children were found.
      return new CartMeetingItemBinding((LinearLayout) rootView, btnExpand, btnLocation, btnMeetingCartSignOff, btnMeetingCartSignOffInactive, btnPublicNote, commentGroup, container, meetingDatesExpandedContainer, numberInQueueGroup, openMeetingInfo, reasonGroup, recyclerViewCourses, rejectCommentGroup, rejectReasonGroup, textViewAcceptedCount, textViewComment, textViewDate, textViewLecturer, textViewLocation, textViewMeetingName, textViewNumberInQueue, textViewReason, textViewRegistrationEnd, textViewRegistrationStart, textViewRejectComment, textViewRejectReason, textViewStatus, textViewWaitingCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message reads
    // like the id used in the layout rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an empty
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
