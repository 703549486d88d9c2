/*
 * Turns the address list screen layout into an object with typed view fields. inflate builds the
 * tree and passes the root to bind. bind resolves the add buttons, the empty-state views, two
 * ConstraintLayout Groups, the RecyclerView and its SwipeRefreshLayout, then stores them for
 * direct access. A Group sets visibility on all the views it references at once, so
 * emptyStateGroup and listStateGroup each switch a set of views together. Nothing is looked up
 * later: once bind returns, every field points into this one tree, and a missing view aborts
 * construction.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;
import app.pago.ui.components.PagoTextView;

/**
 * Holds the views of one inflated address list; fields are final and never reassigned after
 * construction.
 */
public final class FragmentAddressListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton addAddressBtn;

  @NonNull
  public final PagoButton addAddressBtnEmpty;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoTextView emptyDescriptionView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final Group emptyStateGroup;

  @NonNull
  public final PagoTextView emptyTitleView;

  @NonNull
  public final Group listStateGroup;

  /**
   * Same object as rootView: bind fills this field by casting the root, not by searching for it.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final RecyclerView recyclerViewAddress;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final PagoTextView talonSectionHeader;

  /**
   * Private, so only bind creates instances, and it does so only after every view has been found.
   */
  private FragmentAddressListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButton addAddressBtn, @NonNull PagoButton addAddressBtnEmpty,
      @NonNull PagoButtonsBackgroundView btnBackgroundView,
      @NonNull PagoTextView emptyDescriptionView, @NonNull ImageView emptyImageView,
      @NonNull Group emptyStateGroup, @NonNull PagoTextView emptyTitleView,
      @NonNull Group listStateGroup, @NonNull ConstraintLayout parentView,
      @NonNull RecyclerView recyclerViewAddress, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull PagoTextView talonSectionHeader) {
    this.rootView = rootView;
    this.addAddressBtn = addAddressBtn;
    this.addAddressBtnEmpty = addAddressBtnEmpty;
    this.btnBackgroundView = btnBackgroundView;
    this.emptyDescriptionView = emptyDescriptionView;
    this.emptyImageView = emptyImageView;
    this.emptyStateGroup = emptyStateGroup;
    this.emptyTitleView = emptyTitleView;
    this.listStateGroup = listStateGroup;
    this.parentView = parentView;
    this.recyclerViewAddress = recyclerViewAddress;
    this.refreshLayout = refreshLayout;
    this.talonSectionHeader = talonSectionHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container, so the caller gets an unattached root with no parent-derived
   * layout params.
   */
  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at this point so that bind receives the layout's own root; any
    // attaching happens through addView just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.addAddressBtn;
      PagoButton addAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAddressBtn == null) {
        break missingId;
      }

      id = R.id.addAddressBtnEmpty;
      PagoButton addAddressBtnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (addAddressBtnEmpty == null) {
        break missingId;
      }

      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.emptyDescriptionView;
      PagoTextView emptyDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescriptionView == null) {
        break missingId;
      }

      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyStateGroup;
      Group emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = R.id.emptyTitleView;
      PagoTextView emptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitleView == null) {
        break missingId;
      }

      id = R.id.listStateGroup;
      Group listStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (listStateGroup == null) {
        break missingId;
      }

      // The root is cast here because findChildViewById looks only among descendants and would
      // never return the root itself.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      // Lookups run in a fixed order: with recyclerViewAddress and refreshLayout both absent, only
      // recyclerViewAddress would be reported.
      id = R.id.recyclerViewAddress;
      RecyclerView recyclerViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAddress == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.talonSectionHeader;
      PagoTextView talonSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (talonSectionHeader == null) {
        break missingId;
      }

      // Only reached once all eleven child lookups have passed; rootView and parentView receive
      // the same object.
      return new FragmentAddressListBinding((ConstraintLayout) rootView, addAddressBtn,
          addAddressBtnEmpty, btnBackgroundView, emptyDescriptionView, emptyImageView,
          emptyStateGroup, emptyTitleView, listStateGroup, parentView, recyclerViewAddress,
          refreshLayout, talonSectionHeader);
    }
    // Converts the failing numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException whose message ends with the resource
    // name, such as id/talonSectionHeader.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
