/*
 * Binds the activity_payment_browser layout, whose LinearLayout root holds a WebView and a second
 * LinearLayout container. inflate creates the layout and passes it to bind, which requires both
 * children and otherwise throws a NullPointerException naming the absent id.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class ActivityPaymentBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView apbWvBrowser;

  @NonNull
  public final LinearLayout revolutContainer;

  private ActivityPaymentBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull WebView apbWvBrowser, @NonNull LinearLayout revolutContainer) {
    this.rootView = rootView;
    this.apbWvBrowser = apbWvBrowser;
    this.revolutContainer = revolutContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build the root's layout params from
    // the parent while keeping the return value as the root itself.
    View root = inflater.inflate(R.layout.activity_payment_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentBrowserBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The WebView is checked first, so if both children are missing, only apb_wv_browser appears
      // in the error.
      id = R.id.apb_wv_browser;
      WebView apbWvBrowser = ViewBindings.findChildViewById(rootView, id);
      if (apbWvBrowser == null) {
        break missingId;
      }

      id = R.id.revolutContainer;
      LinearLayout revolutContainer = ViewBindings.findChildViewById(rootView, id);
      if (revolutContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // both lookups succeed.
      return new ActivityPaymentBrowserBinding((LinearLayout) rootView, apbWvBrowser,
          revolutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
