/*
 * Binds the transaction list row: a LinearLayout root and four required TextViews found by id.
 * inflate creates the row and passes it to bind. bind casts the root and checks each id in order,
 * throwing with the name of the first missing one; otherwise it builds the instance, whose final
 * fields keep those views.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class RvItemTransBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, taken from the cast of rootView in bind.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView lbRTransReqFrom;

  @NonNull
  public final TextView lbTransReqAt;

  @NonNull
  public final TextView lbTransStatus;

  @NonNull
  public final TextView lbTransVal;

  private RvItemTransBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView lbRTransReqFrom, @NonNull TextView lbTransReqAt,
      @NonNull TextView lbTransStatus, @NonNull TextView lbTransVal) {
    this.rootView = rootView;
    this.container = container;
    this.lbRTransReqFrom = lbRTransReqFrom;
    this.lbTransReqAt = lbTransReqAt;
    this.lbTransStatus = lbTransStatus;
    this.lbTransVal = lbTransVal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and attaching is done below. A true
    // attachToParent needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.rv_item_trans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemTransBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      LinearLayout container = (LinearLayout) rootView;

      // Order matters only for the message. If both lbRTransReqFrom and lbTransVal are absent,
      // lbRTransReqFrom is reported, because the block is left at its check.
      id = R.id.lbRTransReqFrom;
      TextView lbRTransReqFrom = ViewBindings.findChildViewById(rootView, id);
      if (lbRTransReqFrom == null) {
        break missingId;
      }

      id = R.id.lbTransReqAt;
      TextView lbTransReqAt = ViewBindings.findChildViewById(rootView, id);
      if (lbTransReqAt == null) {
        break missingId;
      }

      id = R.id.lbTransStatus;
      TextView lbTransStatus = ViewBindings.findChildViewById(rootView, id);
      if (lbTransStatus == null) {
        break missingId;
      }

      id = R.id.lbTransVal;
      TextView lbTransVal = ViewBindings.findChildViewById(rootView, id);
      if (lbTransVal == null) {
        break missingId;
      }

      return new RvItemTransBinding((LinearLayout) rootView, container, lbRTransReqFrom, lbTransReqAt,
          lbTransStatus, lbTransVal);
    }
    // Only reached by a break, so id always holds the id of the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
