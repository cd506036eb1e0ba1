/*
 * Holds typed references to a SelectorView and a RecyclerView inside an inflated layout whose root
 * is a LinearLayout. inflate builds the view tree from R.layout.fragment_articles_list and hands
 * it to bind. bind looks up each child by id and throws if any is absent, so a constructed
 * instance always has non-null fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.base.components.SelectorView;

public final class RoomItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectorView newsSelector;

  @NonNull
  public final RecyclerView recyclerView;

  private RoomItemBinding(@NonNull LinearLayout rootView, @NonNull SelectorView newsSelector, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.newsSelector = newsSelector;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view; attaching happens only below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_articles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so after a break the message names the view that was missing;
    // newsSelector is checked before recyclerView.
    missingId: {
      id = R.id.newsSelector;
      SelectorView newsSelector = ViewBindings.findChildViewById(rootView, id);
      if (newsSelector == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new RoomItemBinding((LinearLayout) rootView, newsSelector, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
