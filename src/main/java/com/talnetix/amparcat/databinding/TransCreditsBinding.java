/*
 * Holds typed references into the trans_credits layout: two image buttons, an AppInfoBox, an
 * action-button row, a progress bar and a RecyclerView under a LinearLayout root. inflate builds
 * the tree and passes it to bind. bind walks the required child ids in a fixed order and either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find. The container field is the root view itself, so container and getRoot() return the
 * same object.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class TransCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btCreditsRequest;

  @NonNull
  public final ImageButton btCreditsSend;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final LinearLayoutCompat llActionButtons;

  @NonNull
  public final ProgressBar pgTransfList;

  @NonNull
  public final RecyclerView rvTransfList;

  private TransCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btCreditsRequest, @NonNull ImageButton btCreditsSend,
      @NonNull LinearLayout container, @NonNull AppInfoBox infoBox,
      @NonNull LinearLayoutCompat llActionButtons, @NonNull ProgressBar pgTransfList,
      @NonNull RecyclerView rvTransfList) {
    this.rootView = rootView;
    this.btCreditsRequest = btCreditsRequest;
    this.btCreditsSend = btCreditsSend;
    this.container = container;
    this.infoBox = infoBox;
    this.llActionButtons = llActionButtons;
    this.pgTransfList = pgTransfList;
    this.rvTransfList = rvTransfList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root parent-specific layout params without
    // attaching it; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.trans_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransCreditsBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last id tried, so after a break the code below the block can name exactly the
    // missing view; when several are missing the first in this order wins, e.g. if btCreditsSend
    // and infoBox are both absent, only btCreditsSend is reported.
    missingId: {
      id = R.id.btCreditsRequest;
      ImageButton btCreditsRequest = ViewBindings.findChildViewById(rootView, id);
      if (btCreditsRequest == null) {
        break missingId;
      }

      id = R.id.btCreditsSend;
      ImageButton btCreditsSend = ViewBindings.findChildViewById(rootView, id);
      if (btCreditsSend == null) {
        break missingId;
      }

      // The root is taken by cast, not searched for, because the child lookup only scans beneath
      // the root; a root that is not a LinearLayout therefore fails with ClassCastException here,
      // before the remaining lookups run.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.llActionButtons;
      LinearLayoutCompat llActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtons == null) {
        break missingId;
      }

      id = R.id.pgTransfList;
      ProgressBar pgTransfList = ViewBindings.findChildViewById(rootView, id);
      if (pgTransfList == null) {
        break missingId;
      }

      id = R.id.rvTransfList;
      RecyclerView rvTransfList = ViewBindings.findChildViewById(rootView, id);
      if (rvTransfList == null) {
        break missingId;
      }

      return new TransCreditsBinding((LinearLayout) rootView, btCreditsRequest, btCreditsSend,
          container, infoBox, llActionButtons, pgTransfList, rvTransfList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
