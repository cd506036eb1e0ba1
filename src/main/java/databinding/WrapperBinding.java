/*
 * Binds a FrameLayout-rooted wrapper layout holding three SwipeRefreshLayouts, a ProgressBar and a
 * NoInternetView. inflate builds R.layout.wrapper, and bind resolves the five ids in a fixed
 * order. The first one not found stops the lookup and is named in a NullPointerException. The
 * fields are final and set once in the private constructor, so the binding reflects the tree as it
 * was when bound.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.views.NoInternetView;

public final class WrapperBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, unlike the LinearLayout roots of the other bindings here, so getRoot
   * returns a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout noInternetInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeContent;

  @NonNull
  public final SwipeRefreshLayout wrapperDisableIfLoading;

  @NonNull
  public final NoInternetView wrapperSwipeRefresh;

  private WrapperBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout noInternetInfo, @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeContent, @NonNull SwipeRefreshLayout wrapperDisableIfLoading, @NonNull NoInternetView wrapperSwipeRefresh) {
    this.rootView = rootView;
    this.noInternetInfo = noInternetInfo;
    this.progressBar = progressBar;
    this.swipeContent = swipeContent;
    this.wrapperDisableIfLoading = wrapperDisableIfLoading;
    this.wrapperSwipeRefresh = wrapperSwipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrapperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wrapper, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrapperBinding bind(@NonNull View rootView) {
    int id;
    // Example: if progressBar is missing, noInternetInfo resolves first, then id is
    // R.id.progressBar at the break. The message reads "Missing required view with ID: " followed
    // by that id's resource name.
    missingId: {
      id = R.id.noInternetInfo;
      SwipeRefreshLayout noInternetInfo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeContent;
      SwipeRefreshLayout swipeContent = ViewBindings.findChildViewById(rootView, id);
      if (swipeContent == null) {
        break missingId;
      }

      id = R.id.wrapperDisableIfLoading;
      SwipeRefreshLayout wrapperDisableIfLoading = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDisableIfLoading == null) {
        break missingId;
      }

      id = R.id.wrapperSwipeRefresh;
      NoInternetView wrapperSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (wrapperSwipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout, so bind must receive this
      // layout's root.
      return new WrapperBinding((FrameLayout) rootView, noInternetInfo, progressBar, swipeContent, wrapperDisableIfLoading, wrapperSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
