/*
 * Wires CreditsFragment's annotated fields and click handlers to views found in the given root
 * view, and clears them again on unbind. The constructor looks up each required view by id, casts
 * it to the field's type and assigns it. The two clickable views are kept so their listeners can
 * be detached later.
 */
package com.talnetix.amparcat.ui.credits;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public class CreditsFragment_ViewBinding implements Unbinder {
  private CreditsFragment target;

  private View addCardClickView;
  private View sendCreditClickView;

  /**
   * Each lookup fails with an exception naming the field when the id is missing or has the wrong
   * type, so the layout must contain all seven views.
   */
  public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
    this.target = target;

    View view;
    target.infoContainerLL = Utils.findRequiredViewAsType(source, R.id.fl_ll_info, "field 'infoContainerLL'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'list'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fl_tv_empty_view, "field 'emptyView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.fl_tv_message, "field 'messageView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_btn_add_card, "field 'addCardBtn' and method 'onAddCreditsClicked'");
    target.addCardBtn = Utils.castView(view, R.id.fl_btn_add_card, "field 'addCardBtn'", AppCompatButton.class);
    addCardClickView = view;
    // The debouncing listener drops rapid repeat taps, so the recharge screen is not opened twice
    // from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCreditsClicked();
      }
    });
    target.expireOptionCTV = Utils.findRequiredViewAsType(source, R.id.fl_ctv_expire_option, "field 'expireOptionCTV'", CheckedTextView.class);
    view = Utils.findRequiredView(source, R.id.fl_btn_send_credit, "field 'btSRQCredits' and method 'onSendCreditsClicked'");
    target.btSRQCredits = Utils.castView(view, R.id.fl_btn_send_credit, "field 'btSRQCredits'", ImageView.class);
    sendCreditClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCreditsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreditsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoContainerLL = null;
    target.list = null;
    target.emptyView = null;
    target.messageView = null;
    target.addCardBtn = null;
    target.expireOptionCTV = null;
    target.btSRQCredits = null;

    addCardClickView.setOnClickListener(null);
    addCardClickView = null;
    sendCreditClickView.setOnClickListener(null);
    sendCreditClickView = null;
  }
}
