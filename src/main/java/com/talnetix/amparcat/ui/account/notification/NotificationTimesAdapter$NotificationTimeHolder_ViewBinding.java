/*
 * Fills a NotificationTimeHolder's label, check icon and container from a row view, using the same
 * row ids as the language holder, and nulls them on unbind.
 */
package com.talnetix.amparcat.ui.account.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class NotificationTimesAdapter$NotificationTimeHolder_ViewBinding implements Unbinder {
  private NotificationTimesAdapter.NotificationTimeHolder target;

  public NotificationTimesAdapter$NotificationTimeHolder_ViewBinding(
      NotificationTimesAdapter.NotificationTimeHolder target, View source) {
    this.target = target;

    // The name_tv label goes into carNumber. A missing view, or one of another type, throws with
    // this field named in the message.
    target.carNumber = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'carNumber'", TextView.class);
    target.defaultCheck = Utils.findRequiredViewAsType(source, R.id.default_check_iv, "field 'defaultCheck'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.uli_rl_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationTimesAdapter.NotificationTimeHolder target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carNumber = null;
    target.defaultCheck = null;
    target.container = null;
  }
}
