/*
 * Wraps the app_image_viewer layout, a RelativeLayout root with four required children: an
 * ImageView imageView, a ProgressBar loadingView, an ImageView previewIcon and a
 * LinearLayoutCompat previewView. inflate produces the tree and hands it to bind. bind checks the
 * children in that order and builds the binding only if all are present. The first absent one
 * causes a NullPointerException that names its resource ID.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class AppImageViewerBinding implements ViewBinding {
  /**
   * The root RelativeLayout, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final LinearLayoutCompat previewView;

  private AppImageViewerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar loadingView, @NonNull ImageView previewIcon,
      @NonNull LinearLayoutCompat previewView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.previewIcon = previewIcon;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment follows below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.app_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppImageViewerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    // The fixed order means one report per failure. If loadingView and previewView are both
    // missing, the message names loadingView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The generic lookup casts to ProgressBar, so a view with this ID of another class throws
      // ClassCastException.
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.previewIcon;
      ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = R.id.previewView;
      // The LinearLayoutCompat cast applies to this child only. It has no bearing on the root,
      // which is cast separately when the binding is constructed.
      LinearLayoutCompat previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs after all four lookups succeed, so a root of the wrong type
      // surfaces only then, as ClassCastException.
      return new AppImageViewerBinding((RelativeLayout) rootView, imageView, loadingView,
          previewIcon, previewView);
    }
    // Reached only through a break, so id is the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
