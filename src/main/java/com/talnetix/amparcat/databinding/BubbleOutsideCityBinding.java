/*
 * Collects the views of the bubble_outside_city layout: a message text, a loading indicator, an
 * alert text, and a button with its own container and progress bar. Callers create it through
 * inflate or wrap an existing view with bind. bind searches the root for each of the six views and
 * fails naming the first one it cannot find. The holder stores references only and holds no
 * display logic.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class BubbleOutsideCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final RelativeLayout buttonContainer;

  /**
   * A separate progress bar from loadingView, found under its own id, button_loading.
   */
  @NonNull
  public final ProgressBar buttonLoading;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView rcaAlert;

  private BubbleOutsideCityBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull RelativeLayout buttonContainer, @NonNull ProgressBar buttonLoading,
      @NonNull ProgressBar loadingView, @NonNull TextView messageView,
      @NonNull TextView rcaAlert) {
    this.rootView = rootView;
    this.button = button;
    this.buttonContainer = buttonContainer;
    this.buttonLoading = buttonLoading;
    this.loadingView = loadingView;
    this.messageView = messageView;
    this.rcaAlert = rcaAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BubbleOutsideCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BubbleOutsideCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false; otherwise addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bubble_outside_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BubbleOutsideCityBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is button, button_container, button_loading, loadingView, messageView,
    // rca_alert. Each step overwrites id before searching, so a break leaves id on the view that
    // was not found. With only messageView missing, the four earlier views have already been found
    // and the exception names messageView.
    missingId: {
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.button_container;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_loading;
      ProgressBar buttonLoading = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoading == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.rca_alert;
      TextView rcaAlert = ViewBindings.findChildViewById(rootView, id);
      if (rcaAlert == null) {
        break missingId;
      }

      return new BubbleOutsideCityBinding((LinearLayout) rootView, button, buttonContainer,
          buttonLoading, loadingView, messageView, rcaAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
