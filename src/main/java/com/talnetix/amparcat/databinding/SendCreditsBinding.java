/*
 * Binds the send-credits screen: a LinearLayout root with eleven plain child views and one nested
 * toolbar binding, all required. inflate creates the screen and calls bind. bind checks each id in
 * order and wraps the toolbar view in its own ToolbarTransparentBinding. It then either throws
 * with the name of the first missing id or builds the instance. The toolbar field holds that
 * nested binding, not a View.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class SendCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btPhBook;

  @NonNull
  public final TextView btTransfSend;

  /**
   * Same object as the root. Unlike the other fields, it is cast only after the first two lookups
   * have succeeded.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView lbAccountCredits;

  @NonNull
  public final TextView lbName;

  @NonNull
  public final TextView lbTransfCredsVal;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  /**
   * Nested binding built from the view with id toolbar, rather than that view itself.
   */
  @NonNull
  public final ToolbarTransparentBinding toolbar;

  @NonNull
  public final EditText txPhone;

  @NonNull
  public final EditText txTransfRonVal;

  private SendCreditsBinding(@NonNull LinearLayout rootView, @NonNull ImageView btPhBook,
      @NonNull TextView btTransfSend, @NonNull LinearLayout container,
      @NonNull TextView lbAccountCredits, @NonNull TextView lbName,
      @NonNull TextView lbTransfCredsVal, @NonNull LinearLayout llPhone,
      @NonNull LinearLayout llValue, @NonNull View separatorView, @NonNull TextView textView,
      @NonNull ToolbarTransparentBinding toolbar, @NonNull EditText txPhone,
      @NonNull EditText txTransfRonVal) {
    this.rootView = rootView;
    this.btPhBook = btPhBook;
    this.btTransfSend = btTransfSend;
    this.container = container;
    this.lbAccountCredits = lbAccountCredits;
    this.lbName = lbName;
    this.lbTransfCredsVal = lbTransfCredsVal;
    this.llPhone = llPhone;
    this.llValue = llValue;
    this.separatorView = separatorView;
    this.textView = textView;
    this.toolbar = toolbar;
    this.txPhone = txPhone;
    this.txTransfRonVal = txTransfRonVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is done below. A true
    // attachToParent needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.send_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendCreditsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups follow field order, with btPhBook first. If btPhBook and txTransfRonVal are both
      // absent, btPhBook is the one named.
      id = R.id.btPhBook;
      ImageView btPhBook = ViewBindings.findChildViewById(rootView, id);
      if (btPhBook == null) {
        break missingId;
      }

      id = R.id.btTransfSend;
      TextView btTransfSend = ViewBindings.findChildViewById(rootView, id);
      if (btTransfSend == null) {
        break missingId;
      }

      // The cast sits between lookups. A root of the wrong type fails here with a
      // ClassCastException, and only after btPhBook and btTransfSend were found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lbAccountCredits;
      TextView lbAccountCredits = ViewBindings.findChildViewById(rootView, id);
      if (lbAccountCredits == null) {
        break missingId;
      }

      id = R.id.lbName;
      TextView lbName = ViewBindings.findChildViewById(rootView, id);
      if (lbName == null) {
        break missingId;
      }

      id = R.id.lbTransfCredsVal;
      TextView lbTransfCredsVal = ViewBindings.findChildViewById(rootView, id);
      if (lbTransfCredsVal == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.llValue;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.separator_view;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Looked up as a plain View; only the wrapper built from it on the next step is kept.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before txPhone and txTransfRonVal are checked, so ToolbarTransparentBinding.bind is
      // called even when a later lookup then fails.
      ToolbarTransparentBinding binding_toolbar = ToolbarTransparentBinding.bind(toolbar);

      id = R.id.txPhone;
      EditText txPhone = ViewBindings.findChildViewById(rootView, id);
      if (txPhone == null) {
        break missingId;
      }

      id = R.id.txTransfRonVal;
      EditText txTransfRonVal = ViewBindings.findChildViewById(rootView, id);
      if (txTransfRonVal == null) {
        break missingId;
      }

      // Passes binding_toolbar, not the toolbar View, into the toolbar field; the root is cast
      // again for rootView.
      return new SendCreditsBinding((LinearLayout) rootView, btPhBook, btTransfSend, container,
          lbAccountCredits, lbName, lbTransfCredsVal, llPhone, llValue, separatorView, textView,
          binding_toolbar, txPhone, txTransfRonVal);
    }
    // Only reached by a break, so id holds the id of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
