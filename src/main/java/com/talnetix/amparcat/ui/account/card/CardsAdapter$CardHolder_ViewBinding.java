/*
 * Binds the four views of a card list row to the holder's fields by id and expected type, and sets
 * them back to null when unbind is called. The binding keeps the holder until then.
 */
package com.talnetix.amparcat.ui.account.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class CardsAdapter$CardHolder_ViewBinding implements Unbinder {
  private CardsAdapter.CardHolder target;

  public CardsAdapter$CardHolder_ViewBinding(CardsAdapter.CardHolder target, View source) {
    this.target = target;

    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'cardNumber'", TextView.class);
    target.defaultCheck = Utils.findRequiredViewAsType(source, R.id.default_check_iv, "field 'defaultCheck'", ImageView.class);
    target.descriptionTV = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTV'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.uli_rl_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardsAdapter.CardHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind call throw the exception above.
    this.target = null;

    target.cardNumber = null;
    target.defaultCheck = null;
    target.descriptionTV = null;
    target.container = null;
  }
}
