/*
 * Assigns NotificationTimesFragment's list, empty view, message and expire checkbox from the
 * fragment's root view and nulls them on unbind. ButterKnife.bind in onViewCreated creates it.
 */
package com.talnetix.amparcat.ui.account.notification;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public class NotificationTimesFragment_ViewBinding implements Unbinder {
  private NotificationTimesFragment target;

  public NotificationTimesFragment_ViewBinding(NotificationTimesFragment target, View source) {
    this.target = target;

    target.mNotificationTimesRV = Utils.findRequiredViewAsType(source, R.id.fl_list, "field 'mNotificationTimesRV'", EmptyRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.fl_tv_empty_view, "field 'mEmptyView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.fl_tv_message, "field 'mMessageView'", TextView.class);
    // Each lookup throws if its id is missing or the view has another type, so the layout must
    // hold a CheckedTextView with fl_ctv_expire_option.
    target.mExpireOptionCTV = Utils.findRequiredViewAsType(source, R.id.fl_ctv_expire_option, "field 'mExpireOptionCTV'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    NotificationTimesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    this.target = null;

    target.mNotificationTimesRV = null;
    target.mEmptyView = null;
    target.mMessageView = null;
    target.mExpireOptionCTV = null;
  }
}
