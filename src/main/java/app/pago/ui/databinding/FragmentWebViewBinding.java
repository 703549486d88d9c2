/*
 * Binds the web view screen: a WebView, a continue button and a text view placed with that button,
 * under a root ConstraintLayout. bind resolves buttonExplanation, continueButton and webView in
 * that order and throws a NullPointerException naming the first that is absent. The inflate
 * overloads only create the views and then defer to bind. No public field holds the root; it is
 * read through getRoot.
 */
package app.pago.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.pago.ui.R;
import app.pago.ui.components.PagoButton;
import app.pago.ui.components.PagoTextView;

/**
 * Binding class for {@link app.pago.ui.R.layout#fragment_web_view}.
 */
public final class FragmentWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PagoTextView buttonExplanation;

  @NonNull
  public final PagoButton continueButton;

  @NonNull
  public final WebView webView;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private FragmentWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PagoTextView buttonExplanation, @NonNull PagoButton continueButton,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.buttonExplanation = buttonExplanation;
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
    // The parent is passed for layout params only; attaching happens separately, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break hands the missing view's id to the message after the
    // block. For example, with buttonExplanation present and continueButton absent, the exception
    // names continueButton and webView is never looked up.
    missingId: {
      id = R.id.buttonExplanation;
      PagoTextView buttonExplanation = ViewBindings.findChildViewById(rootView, id);
      if (buttonExplanation == null) {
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

      // The root is cast only here, after all three children are found, so with a missing child
      // the NullPointerException is thrown before any ClassCastException could be.
      return new FragmentWebViewBinding((ConstraintLayout) rootView, buttonExplanation,
          continueButton, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
