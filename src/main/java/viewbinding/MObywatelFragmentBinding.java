/*
 * Binds the fragment_mobywatel layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up four required child views and wraps them, with the NestedScrollView
 * root, in a holder of final references. Callers then read the public fields instead of searching
 * the tree themselves. A missing view stops binding with a NullPointerException naming the first
 * id not found.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;
import pl.edu.velvaro.mobilny.mobywatel.views.ExpandableHtmlInfoView;
import pl.edu.velvaro.mobilny.mobywatel.views.SeeMoreInfoView;

public final class MObywatelFragmentBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ExpandableHtmlInfoView downloadMobywatel;

  @NonNull
  public final SeeMoreInfoView myMcard;

  @NonNull
  public final View myMcardSeparator;

  @NonNull
  public final ExpandableHtmlInfoView openMobywatel;

  private MObywatelFragmentBinding(@NonNull NestedScrollView rootView, @NonNull ExpandableHtmlInfoView downloadMobywatel, @NonNull SeeMoreInfoView myMcard, @NonNull View myMcardSeparator, @NonNull ExpandableHtmlInfoView openMobywatel) {
    this.rootView = rootView;
    this.downloadMobywatel = downloadMobywatel;
    this.myMcard = myMcard;
    this.myMcardSeparator = myMcardSeparator;
    this.openMobywatel = openMobywatel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MObywatelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MObywatelFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root, not the parent. It is
    // added to parent only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_mobywatel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MObywatelFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing id.
    // That id is then turned into its resource name for the exception message.
    missingId: {
      id = R.id.downloadMobywatel;
      ExpandableHtmlInfoView downloadMobywatel = ViewBindings.findChildViewById(rootView, id);
      if (downloadMobywatel == null) {
        break missingId;
      }

      id = R.id.myMcard;
      SeeMoreInfoView myMcard = ViewBindings.findChildViewById(rootView, id);
      if (myMcard == null) {
        break missingId;
      }

      id = R.id.myMcardSeparator;
      View myMcardSeparator = ViewBindings.findChildViewById(rootView, id);
      if (myMcardSeparator == null) {
        break missingId;
      }

      id = R.id.openMobywatel;
      ExpandableHtmlInfoView openMobywatel = ViewBindings.findChildViewById(rootView, id);
      if (openMobywatel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; any other root type throws
      // ClassCastException.
      return new MObywatelFragmentBinding((NestedScrollView) rootView, downloadMobywatel, myMcard, myMcardSeparator, openMobywatel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
