/*
 * Binds a feature row layout with nine required child views: four image views, two LinearLayouts
 * and three text views. bind finds each by id and throws on the first missing one. The public
 * constructor takes only the children and takes the root from the parent of background, and
 * inflate passes the inflated tree to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class FeatureItemBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  /**
   * background is the view the root is derived from; replacing it in the layout with another view
   * class breaks both the cast in bind and getRoot.
   */
  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView btnShowMoreInfo;

  @NonNull
  public final ImageView configOk;

  @NonNull
  public final TextView disableReason;

  @NonNull
  public final LinearLayout group;

  @NonNull
  public final TextView minUsosApiVersion;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView userOk;

  @NonNull
  public final ImageView usosApiOk;

  /**
   * Public; background must already have a parent for getRoot to return a view, since getParent on
   * a detached view returns null.
   */
  public FeatureItemBinding(@NonNull LinearLayout background, @NonNull ImageView btnShowMoreInfo, @NonNull ImageView configOk, @NonNull TextView disableReason, @NonNull LinearLayout group, @NonNull TextView minUsosApiVersion, @NonNull TextView title, @NonNull ImageView userOk, @NonNull ImageView usosApiOk) {
    this.rootView = (ViewGroup) background.getParent();
    this.background = background;
    this.btnShowMoreInfo = btnShowMoreInfo;
    this.configOk = configOk;
    this.disableReason = disableReason;
    this.group = group;
    this.minUsosApiVersion = minUsosApiVersion;
    this.title = title;
    this.userOk = userOk;
    this.usosApiOk = usosApiOk;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; parent only supplies layout parameters, and attachToParent with
    // a null parent throws in addView.
    View root = inflater.inflate(R.layout.fragment_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id name, and id always holds the one being tried, so a break
    // reports exactly that view.
    missingId: {
      id = R.id.background;
      LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.btnShowMoreInfo;
      ImageView btnShowMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMoreInfo == null) {
        break missingId;
      }

      id = R.id.configOk;
      ImageView configOk = ViewBindings.findChildViewById(rootView, id);
      if (configOk == null) {
        break missingId;
      }

      id = R.id.disableReason;
      TextView disableReason = ViewBindings.findChildViewById(rootView, id);
      if (disableReason == null) {
        break missingId;
      }

      id = R.id.group;
      LinearLayout group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // The id minUsosApiVersion is used as written in the layout; the field holds a TextView, and
      // any other class throws on this implicit cast.
      id = R.id.minUsosApiVersion;
      TextView minUsosApiVersion = ViewBindings.findChildViewById(rootView, id);
      if (minUsosApiVersion == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userOk;
      ImageView userOk = ViewBindings.findChildViewById(rootView, id);
      if (userOk == null) {
        break missingId;
      }

      id = R.id.usosApiOk;
      ImageView usosApiOk = ViewBindings.findChildViewById(rootView, id);
      if (usosApiOk == null) {
        break missingId;
      }

      // The bind argument is dropped here; it served only for the lookups and for getResources in
      // the error path.
      return new FeatureItemBinding(background, btnShowMoreInfo, configOk, disableReason, group, minUsosApiVersion, title, userOk, usosApiOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
