/*
 * Holds typed references to the fourteen child views of the administrative_document_item layout,
 * whose root is a LinearLayout. They include the document's name, status, published and delivered
 * texts with their groups, a details container, a card container, a show-more image and four
 * buttons: receive plus three downloads. Because the constructor is private, instances come only
 * from bind, either directly on an inflated view or through the inflate overloads. bind resolves
 * the children one by one in declaration order and stops at the first missing id with a
 * NullPointerException that names it. An instance is never returned with a reference left null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import pl.edu.aps.mobilny.R;

public final class AdministrativeDocumentItemBinding implements ViewBinding {
  /**
   * getRoot returns this view for attaching to a parent; the child fields all sit somewhere below
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout administrativeNameContainer;

  @NonNull
  public final ImageView btnShowMoreInfo;

  @NonNull
  public final LinearLayout deliveredGroup;

  @NonNull
  public final Button downloadDocumentButton;

  @NonNull
  public final Button downloadUpdButton;

  @NonNull
  public final Button downloadUpoButton;

  @NonNull
  public final LinearLayout layoutDocumentDetails;

  @NonNull
  public final CardView letterCardContainer;

  @NonNull
  public final LinearLayout publishedGroup;

  @NonNull
  public final Button receiveButton;

  @NonNull
  public final TextView textViewDocumentDelivered;

  @NonNull
  public final TextView textViewDocumentName;

  @NonNull
  public final TextView textViewDocumentPublished;

  @NonNull
  public final TextView textViewDocumentStatus;

  /**
   * It is private so that every instance passes through bind, which has already checked that each
   * argument is non-null.
   */
  private AdministrativeDocumentItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout administrativeNameContainer, @NonNull ImageView btnShowMoreInfo, @NonNull LinearLayout deliveredGroup, @NonNull Button downloadDocumentButton, @NonNull Button downloadUpdButton, @NonNull Button downloadUpoButton, @NonNull LinearLayout layoutDocumentDetails, @NonNull CardView letterCardContainer, @NonNull LinearLayout publishedGroup, @NonNull Button receiveButton, @NonNull TextView textViewDocumentDelivered, @NonNull TextView textViewDocumentName, @NonNull TextView textViewDocumentPublished, @NonNull TextView textViewDocumentStatus) {
    this.rootView = rootView;
    this.administrativeNameContainer = administrativeNameContainer;
    this.btnShowMoreInfo = btnShowMoreInfo;
    this.deliveredGroup = deliveredGroup;
    this.downloadDocumentButton = downloadDocumentButton;
    this.downloadUpdButton = downloadUpdButton;
    this.downloadUpoButton = downloadUpoButton;
    this.layoutDocumentDetails = layoutDocumentDetails;
    this.letterCardContainer = letterCardContainer;
    this.publishedGroup = publishedGroup;
    this.receiveButton = receiveButton;
    this.textViewDocumentDelivered = textViewDocumentDelivered;
    this.textViewDocumentName = textViewDocumentName;
    this.textViewDocumentPublished = textViewDocumentPublished;
    this.textViewDocumentStatus = textViewDocumentStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdministrativeDocumentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_* attributes from XML are ignored until the
    // view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdministrativeDocumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params for the root
    // from that parent without adding it. addView below does the attaching, so a true flag with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.administrative_document_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdministrativeDocumentItemBinding bind(@NonNull View rootView) {
    int id;
    // The current id is stored before each lookup, so a break leaves id at the first view not
    // found. Every lookup must succeed before the constructor is reached.
    missingId: {
      id = R.id.administrativeNameContainer;
      // findChildViewById searches the views below rootView at any depth, but not rootView itself.
      // It returns null when rootView is not a ViewGroup, which leads to the exception.
      LinearLayout administrativeNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (administrativeNameContainer == null) {
        break missingId;
      }

      id = R.id.btnShowMoreInfo;
      ImageView btnShowMoreInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnShowMoreInfo == null) {
        break missingId;
      }

      id = R.id.deliveredGroup;
      LinearLayout deliveredGroup = ViewBindings.findChildViewById(rootView, id);
      if (deliveredGroup == null) {
        break missingId;
      }

      id = R.id.downloadDocumentButton;
      Button downloadDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadDocumentButton == null) {
        break missingId;
      }

      id = R.id.downloadUpdButton;
      // The three download buttons are separate views with separate ids, so a layout missing any
      // one of them fails the whole bind.
      Button downloadUpdButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpdButton == null) {
        break missingId;
      }

      id = R.id.downloadUpoButton;
      Button downloadUpoButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadUpoButton == null) {
        break missingId;
      }

      id = R.id.layoutDocumentDetails;
      LinearLayout layoutDocumentDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutDocumentDetails == null) {
        break missingId;
      }

      id = R.id.letterCardContainer;
      CardView letterCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (letterCardContainer == null) {
        break missingId;
      }

      id = R.id.publishedGroup;
      LinearLayout publishedGroup = ViewBindings.findChildViewById(rootView, id);
      if (publishedGroup == null) {
        break missingId;
      }

      id = R.id.receiveButton;
      Button receiveButton = ViewBindings.findChildViewById(rootView, id);
      if (receiveButton == null) {
        break missingId;
      }

      id = R.id.textViewDocumentDelivered;
      TextView textViewDocumentDelivered = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentDelivered == null) {
        break missingId;
      }

      id = R.id.textViewDocumentName;
      TextView textViewDocumentName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentName == null) {
        break missingId;
      }

      id = R.id.textViewDocumentPublished;
      TextView textViewDocumentPublished = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentPublished == null) {
        break missingId;
      }

      id = R.id.textViewDocumentStatus;
      TextView textViewDocumentStatus = ViewBindings.findChildViewById(rootView, id);
      if (textViewDocumentStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new AdministrativeDocumentItemBinding((LinearLayout) rootView, administrativeNameContainer, btnShowMoreInfo, deliveredGroup, downloadDocumentButton, downloadUpdButton, downloadUpoButton, layoutDocumentDetails, letterCardContainer, publishedGroup, receiveButton, textViewDocumentDelivered, textViewDocumentName, textViewDocumentPublished, textViewDocumentStatus);
    }
    // id still holds the failing lookup, so the message names exactly the first missing view.
    // getResourceName throws Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
