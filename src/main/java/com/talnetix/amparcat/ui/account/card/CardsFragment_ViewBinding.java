/*
 * Binds CardsFragment's five views from its layout and wires the add-card button to
 * onAddCardClicked through a DebouncingOnClickListener, which drops clicks that follow another too
 * quickly. unbind clears the fields, removes that click listener and drops the button reference,
 * so the button no longer calls into the fragment. Calling unbind a second time throws.
 */
package com.talnetix.amparcat.ui.account.card;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public class CardsFragment_ViewBinding implements Unbinder {
  private CardsFragment target;

  private View addCardView;

  public CardsFragment_ViewBinding(final CardsFragment target, View source) {
    this.target = target;

    target.infoContainerLL = Utils.findRequiredViewAsType(source, R.id.fl_ll_info, "field 'infoContainerLL'", LinearLayout.class);
    target.cardsRV = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'cardsRV'", EmptyRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.fl_tv_empty_view, "field 'emptyView'", TextView.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.fl_tv_message, "field 'messageView'", TextView.class);
    // The button is looked up once and kept as addCardView so unbind can remove its listener; the
    // typed field is then cast from that same view.
    View view = Utils.findRequiredView(source, R.id.fl_btn_add_card, "field 'addCardBtn' and method 'onAddCardClicked'");
    target.addCardBtn = Utils.castView(view, R.id.fl_btn_add_card, "field 'addCardBtn'", AppCompatButton.class);
    addCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CardsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoContainerLL = null;
    target.cardsRV = null;
    target.emptyView = null;
    target.messageView = null;
    target.addCardBtn = null;

    // Removing the listener stops clicks from reaching the fragment after unbind.
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
