/*
 * Binds six required views of the fragment_mcard layout, under a NestedScrollView root, to typed
 * final fields. inflate creates the tree and passes the root to bind. bind looks up each id in
 * order and throws NullPointerException naming the first one absent, so a returned binding never
 * holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.mobywatel.views.SimpleHtmlInfoView;

public final class FragmentMcardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SimpleHtmlInfoView openMCitizen;

  @NonNull
  public final SimpleHtmlInfoView qrCode;

  @NonNull
  public final SimpleHtmlInfoView revokeCard;

  /**
   * Plain View type, so any view with this id is accepted; only its absence makes bind fail.
   */
  @NonNull
  public final View revokeCardSeparator;

  @NonNull
  public final SimpleHtmlInfoView statusInfo;

  @NonNull
  public final SimpleHtmlInfoView verificationCode;

  private FragmentMcardBinding(@NonNull NestedScrollView rootView, @NonNull SimpleHtmlInfoView openMCitizen, @NonNull SimpleHtmlInfoView qrCode, @NonNull SimpleHtmlInfoView revokeCard, @NonNull View revokeCardSeparator, @NonNull SimpleHtmlInfoView statusInfo, @NonNull SimpleHtmlInfoView verificationCode) {
    this.rootView = rootView;
    this.openMCitizen = openMCitizen;
    this.qrCode = qrCode;
    this.revokeCard = revokeCard;
    this.revokeCardSeparator = revokeCardSeparator;
    this.statusInfo = statusInfo;
    this.verificationCode = verificationCode;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMcardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMcardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not parent, comes back for bind; parent, when given,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mcard, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMcardBinding bind(@NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so after a break it names the missing view. For example, if
    // openMCitizen and qrCode are found but revokeCard is not, the message names the id of
    // revokeCard.
    missingId: {
      id = R.id.openMCitizen;
      SimpleHtmlInfoView openMCitizen = ViewBindings.findChildViewById(rootView, id);
      if (openMCitizen == null) {
        break missingId;
      }

      id = R.id.qrCode;
      SimpleHtmlInfoView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.revokeCard;
      SimpleHtmlInfoView revokeCard = ViewBindings.findChildViewById(rootView, id);
      if (revokeCard == null) {
        break missingId;
      }

      id = R.id.revokeCardSeparator;
      View revokeCardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (revokeCardSeparator == null) {
        break missingId;
      }

      id = R.id.statusInfo;
      SimpleHtmlInfoView statusInfo = ViewBindings.findChildViewById(rootView, id);
      if (statusInfo == null) {
        break missingId;
      }

      id = R.id.verificationCode;
      SimpleHtmlInfoView verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }

      // Requires a NestedScrollView root; any other root type throws ClassCastException here.
      return new FragmentMcardBinding((NestedScrollView) rootView, openMCitizen, qrCode, revokeCard, revokeCardSeparator, statusInfo, verificationCode);
    }
    // getResourceName resolves the stored id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
