/*
 * Binds the fragment_web_view layout, which has a ConstraintLayout root, a button background, a
 * continue button and a platform WebView. bind checks the three children in that order and builds
 * the instance only when all are present. Otherwise it throws a NullPointerException naming the
 * first missing id. Both inflate overloads end in bind, so a binding returned from any entry point
 * has all fields set.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.rca.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoButtonsBackgroundView;

public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoButtonsBackgroundView btnBackgroundView;

  @NonNull
  public final PagoButton continueButton;

  /**
   * The platform android.webkit.WebView type, so any WebView or subclass with this id satisfies
   * the lookup. A view of another type fails at the assignment with a ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoButtonsBackgroundView btnBackgroundView, @NonNull PagoButton continueButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.btnBackgroundView = btnBackgroundView;
    this.continueButton = continueButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which is what bind needs
    // to receive.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // Three lookups, each of which can break out. id is left at the first id that returned null.
    missingId: {
      id = R.id.btnBackgroundView;
      PagoButtonsBackgroundView btnBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundView == null) {
        break missingId;
      }

      id = R.id.continueButton;
      PagoButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // before any wrong root type.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, btnBackgroundView,
          continueButton, webView);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
