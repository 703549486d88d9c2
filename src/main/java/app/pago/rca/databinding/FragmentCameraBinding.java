/*
 * Turns the camera screen layout into an object with typed view fields. The screen includes a
 * CameraX PreviewView viewfinder, capture and gallery controls, an image preview, confirm and
 * retake buttons, a flash switch and a toolbar. inflate creates the tree and forwards its root to
 * bind. bind resolves each child by ID in a fixed order and either builds the binding with all of
 * them or throws, naming the first one absent. captureState and previewState are ConstraintLayout
 * Groups, so each toggles the visibility of all its referenced views as one.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoTextView;

/**
 * Holds the views of one inflated camera screen; every field is final, so a new tree needs a new
 * binding.
 */
public final class FragmentCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View bottomSection;

  @NonNull
  public final PagoTextView bottomSectionHint;

  @NonNull
  public final View cameraOverlay;

  @NonNull
  public final ImageView capture;

  @NonNull
  public final Group captureState;

  @NonNull
  public final ImageView chooseFromGallery;

  @NonNull
  public final PagoButton confirmPicture;

  /**
   * Same object as rootView, because bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SwitchCompat flashButton;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final Group previewState;

  @NonNull
  public final PagoButton retakePicture;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topSection;

  /**
   * CameraX view that displays frames once a Preview use case is connected to its surface
   * provider.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private FragmentCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backBtn,
      @NonNull View bottomSection, @NonNull PagoTextView bottomSectionHint,
      @NonNull View cameraOverlay, @NonNull ImageView capture, @NonNull Group captureState,
      @NonNull ImageView chooseFromGallery, @NonNull PagoButton confirmPicture,
      @NonNull ConstraintLayout container, @NonNull SwitchCompat flashButton,
      @NonNull ImageView imagePreview, @NonNull Group previewState,
      @NonNull PagoButton retakePicture, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout topSection, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomSection = bottomSection;
    this.bottomSectionHint = bottomSectionHint;
    this.cameraOverlay = cameraOverlay;
    this.capture = capture;
    this.captureState = captureState;
    this.chooseFromGallery = chooseFromGallery;
    this.confirmPicture = confirmPicture;
    this.container = container;
    this.flashButton = flashButton;
    this.imagePreview = imagePreview;
    this.previewState = previewState;
    this.retakePicture = retakePicture;
    this.toolbar = toolbar;
    this.topSection = topSection;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container; the caller receives an unattached root and must add it to a
   * container itself.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false so the inflater returns the layout root instead of the parent; when
    // attaching is requested, addView does it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID leaves the block and is reported.
    int id;
    missingId: {
      id = R.id.backBtn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomSection;
      View bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.bottomSectionHint;
      PagoTextView bottomSectionHint = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionHint == null) {
        break missingId;
      }

      // The resource name uses an underscore while the field uses camelCase, so a missing overlay
      // is reported as id/camera_overlay, not cameraOverlay.
      id = R.id.camera_overlay;
      View cameraOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cameraOverlay == null) {
        break missingId;
      }

      id = R.id.capture;
      ImageView capture = ViewBindings.findChildViewById(rootView, id);
      if (capture == null) {
        break missingId;
      }

      id = R.id.captureState;
      Group captureState = ViewBindings.findChildViewById(rootView, id);
      if (captureState == null) {
        break missingId;
      }

      id = R.id.chooseFromGallery;
      ImageView chooseFromGallery = ViewBindings.findChildViewById(rootView, id);
      if (chooseFromGallery == null) {
        break missingId;
      }

      id = R.id.confirmPicture;
      PagoButton confirmPicture = ViewBindings.findChildViewById(rootView, id);
      if (confirmPicture == null) {
        break missingId;
      }

      // The root is cast rather than searched for, as findChildViewById only walks descendants and
      // cannot match the root's own ID.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.flashButton;
      SwitchCompat flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.imagePreview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.previewState;
      Group previewState = ViewBindings.findChildViewById(rootView, id);
      if (previewState == null) {
        break missingId;
      }

      id = R.id.retakePicture;
      PagoButton retakePicture = ViewBindings.findChildViewById(rootView, id);
      if (retakePicture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topSection;
      ConstraintLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      // Like camera_overlay, this ID is underscored, so a missing viewfinder is reported as
      // id/view_finder.
      id = R.id.view_finder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Only reached when all sixteen child lookups succeed; rootView and container receive the
      // same object.
      return new FragmentCameraBinding((ConstraintLayout) rootView, backBtn, bottomSection,
          bottomSectionHint, cameraOverlay, capture, captureState, chooseFromGallery,
          confirmPicture, container, flashButton, imagePreview, previewState, retakePicture,
          toolbar, topSection, viewFinder);
    }
    // Resolves the numeric ID that failed into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException, for example one whose message ends in
    // id/flashButton when that switch is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
