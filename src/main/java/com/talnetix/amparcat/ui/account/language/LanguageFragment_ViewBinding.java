/*
 * Assigns LanguageFragment's list, message and button views from the fragment's root view and
 * clears them on unbind. ButterKnife.bind in onViewCreated creates it.
 */
package com.talnetix.amparcat.ui.account.language;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public class LanguageFragment_ViewBinding implements Unbinder {
  private LanguageFragment target;

  public LanguageFragment_ViewBinding(LanguageFragment target, View source) {
    this.target = target;

    target.mLanguageRV = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'mLanguageRV'", EmptyRecyclerView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.fl_tv_message, "field 'mMessageView'", TextView.class);
    // The button is bound as a plain View, so only its presence is checked, not its type.
    target.button = Utils.findRequiredView(source, R.id.fl_btn_add_card, "field 'button'");
  }

  @Override
  public void unbind() {
    LanguageFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLanguageRV = null;
    target.mMessageView = null;
    target.button = null;
  }
}
