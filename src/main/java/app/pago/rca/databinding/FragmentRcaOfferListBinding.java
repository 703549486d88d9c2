/*
 * Holds the views of the fragment_rca_offer_list layout, which keeps separate view sets for the
 * empty and loading states. Two ConstraintLayout Groups, emptyStateGroup and loadingState, let a
 * caller show or hide each set as one unit. inflate builds the tree and delegates to bind. bind
 * looks up each child view by ID in a fixed order and stops at the first one missing, throwing
 * with its resource name. Only when every lookup succeeds does it cast the root for parentView and
 * construct the object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoTextView;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentRcaOfferListBinding implements ViewBinding {
  /**
   * Same object as parentView; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButton changeDataButton;

  /**
   * Changing this Group's visibility changes every view it references together.
   */
  @NonNull
  public final Group emptyStateGroup;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final PagoTextView emptyStateMessage;

  @NonNull
  public final PagoTextView emptyStateTitle;

  @NonNull
  public final PagoTextView loadingMessage;

  /**
   * A Group despite its name, so setting its visibility toggles all the views it references.
   */
  @NonNull
  public final Group loadingState;

  @NonNull
  public final PagoTextView loadingTitle;

  /**
   * Found by ID like the others, so the layout must declare a LottieAnimationView under
   * lottieView, or the cast on assignment fails.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final PagoTextView offersLabel;

  @NonNull
  public final RecyclerView offersList;

  /**
   * The root cast to ConstraintLayout, not a separate child.
   */
  @NonNull
  public final ConstraintLayout parentView;

  private FragmentRcaOfferListBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButton changeDataButton, @NonNull Group emptyStateGroup,
      @NonNull ImageView emptyStateImage, @NonNull PagoTextView emptyStateMessage,
      @NonNull PagoTextView emptyStateTitle, @NonNull PagoTextView loadingMessage,
      @NonNull Group loadingState, @NonNull PagoTextView loadingTitle,
      @NonNull LottieAnimationView lottieView, @NonNull PagoTextView offersLabel,
      @NonNull RecyclerView offersList, @NonNull ConstraintLayout parentView) {
    this.rootView = rootView;
    this.changeDataButton = changeDataButton;
    this.emptyStateGroup = emptyStateGroup;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateMessage = emptyStateMessage;
    this.emptyStateTitle = emptyStateTitle;
    this.loadingMessage = loadingMessage;
    this.loadingState = loadingState;
    this.loadingTitle = loadingTitle;
    this.lottieView = lottieView;
    this.offersLabel = offersLabel;
    this.offersList = offersList;
    this.parentView = parentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRcaOfferListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attach: the returned root has no container layout params and is not in
    // any hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRcaOfferListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself, not
    // parent, and bind receives the right view. Attaching, when requested, is done by the addView
    // call below.
    View root = inflater.inflate(R.layout.fragment_rca_offer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRcaOfferListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the constructor. Control then reaches
    // the throw, with id still set to the ID that failed.
    missingId: {
      id = R.id.changeDataButton;
      // findChildViewById looks only among the views under rootView, which is why the root itself
      // is taken by a cast further down.
      PagoButton changeDataButton = ViewBindings.findChildViewById(rootView, id);
      if (changeDataButton == null) {
        break missingId;
      }

      id = R.id.emptyStateGroup;
      Group emptyStateGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateMessage;
      PagoTextView emptyStateMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessage == null) {
        break missingId;
      }

      id = R.id.emptyStateTitle;
      PagoTextView emptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitle == null) {
        break missingId;
      }

      id = R.id.loadingMessage;
      PagoTextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.loadingState;
      Group loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.loadingTitle;
      PagoTextView loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.offersLabel;
      PagoTextView offersLabel = ViewBindings.findChildViewById(rootView, id);
      if (offersLabel == null) {
        break missingId;
      }

      id = R.id.offersList;
      RecyclerView offersList = ViewBindings.findChildViewById(rootView, id);
      if (offersList == null) {
        break missingId;
      }

      // This cast comes after every lookup. A root that is not a ConstraintLayout fails here with
      // ClassCastException only after all child views were found.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      return new FragmentRcaOfferListBinding((ConstraintLayout) rootView, changeDataButton,
          emptyStateGroup, emptyStateImage, emptyStateMessage, emptyStateTitle, loadingMessage,
          loadingState, loadingTitle, lottieView, offersLabel, offersList, parentView);
    }
    // Example: with offersLabel missing but every earlier view present, id equals R.id.offersLabel
    // and the message carries its resource name, such as package:id/offersLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
