/*
 * Attaches a normal account row's child views to its holder and sends clicks on the row root to
 * the holder's onClicked(). Every view is required, so a missing id in the inflated layout fails
 * in the constructor with a message naming the field. unbind() clears each holder field and the
 * root's click listener, and it may be called only once.
 */
package com.talnetix.amparcat.ui.account;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class AccountAdapter$NormalVH_ViewBinding implements Unbinder {
  private AccountAdapter.NormalVH target;

  private View containerClickView;

  public AccountAdapter$NormalVH_ViewBinding(final AccountAdapter.NormalVH target, View source) {
    this.target = target;

    View view;
    // The root serves as both a stored field and the click target; it is kept as a plain View, so
    // no cast is needed.
    view = Utils.findRequiredView(source, R.id.anli_root, "field 'container' and method 'onClicked'");
    target.container = view;
    // A separate reference lets unbind() still remove the listener after the holder's field has
    // been nulled.
    containerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.abli_iv_image, "field 'image'", ImageView.class);
    target.iconTopLeft = Utils.findRequiredViewAsType(source, R.id.icon_top_left, "field 'iconTopLeft'", ImageView.class);
    target.adultsOnlyView = Utils.findRequiredView(source, R.id.adults_only, "field 'adultsOnlyView'");
    target.text = Utils.findRequiredViewAsType(source, R.id.abli_tv_text, "field 'text'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.abli_tv_value, "field 'value'", TextView.class);
    target.rightArrow = Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrow'");
    // The three right buttons get no listener here; the holder's own constructor sets their
    // listeners after binding.
    target.rightButton1 = Utils.findRequiredViewAsType(source, R.id.rightButton1, "field 'rightButton1'", ImageButton.class);
    target.rightButton2 = Utils.findRequiredViewAsType(source, R.id.rightButton2, "field 'rightButton2'", ImageButton.class);
    target.rightButton3 = Utils.findRequiredViewAsType(source, R.id.rightButton3, "field 'rightButton3'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.NormalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.image = null;
    target.iconTopLeft = null;
    target.adultsOnlyView = null;
    target.text = null;
    target.value = null;
    target.rightArrow = null;
    target.rightButton1 = null;
    target.rightButton2 = null;
    target.rightButton3 = null;

    // Removing the listener stops the row view from reaching the released holder.
    containerClickView.setOnClickListener(null);
    containerClickView = null;
  }
}
