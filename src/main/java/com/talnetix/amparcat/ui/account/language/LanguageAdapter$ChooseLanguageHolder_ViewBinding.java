/*
 * Fills a ChooseLanguageHolder's three view fields from a row view and can clear them again.
 * ButterKnife.bind in the holder's constructor creates it, the constructor looks the views up, and
 * unbind may run once.
 */
package com.talnetix.amparcat.ui.account.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class LanguageAdapter$ChooseLanguageHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.ChooseLanguageHolder target;

  public LanguageAdapter$ChooseLanguageHolder_ViewBinding(LanguageAdapter.ChooseLanguageHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.languageName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'languageName'", TextView.class);
    target.defaultCheck = Utils.findRequiredViewAsType(source, R.id.default_check_iv, "field 'defaultCheck'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.uli_rl_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.ChooseLanguageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageName = null;
    target.defaultCheck = null;
    target.container = null;
  }
}
