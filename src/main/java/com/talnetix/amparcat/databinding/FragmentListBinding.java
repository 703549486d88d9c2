/*
 * Binds the list layout: a RelativeLayout root with two LinearLayout rows, a divider, an
 * AppCompatButton, an ImageView, a CheckedTextView, an EmptyRecyclerView and two TextViews. Either
 * inflate overload inflates the layout and calls bind. bind resolves all nine views beneath the
 * root and throws if any is absent, naming the first one it cannot find.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.EmptyRecyclerView;

public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionContainer;

  /**
   * Typed as plain View, so a view of any class with the divider id passes the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatButton flBtnAddCard;

  @NonNull
  public final ImageView flBtnSendCredit;

  @NonNull
  public final CheckedTextView flCtvExpireOption;

  @NonNull
  public final EmptyRecyclerView flList;

  @NonNull
  public final LinearLayout flLlInfo;

  @NonNull
  public final TextView flTvEmptyView;

  @NonNull
  public final TextView flTvMessage;

  private FragmentListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionContainer, @NonNull View divider,
      @NonNull AppCompatButton flBtnAddCard, @NonNull ImageView flBtnSendCredit,
      @NonNull CheckedTextView flCtvExpireOption, @NonNull EmptyRecyclerView flList,
      @NonNull LinearLayout flLlInfo, @NonNull TextView flTvEmptyView,
      @NonNull TextView flTvMessage) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.divider = divider;
    this.flBtnAddCard = flBtnAddCard;
    this.flBtnSendCredit = flBtnSendCredit;
    this.flCtvExpireOption = flCtvExpireOption;
    this.flList = flList;
    this.flLlInfo = flLlInfo;
    this.flTvEmptyView = flTvEmptyView;
    this.flTvMessage = flTvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false returns the layout root and gives it parent's layout
    // params; attaching is then done by addView, which needs parent non-null.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow field-name order, beginning with action_container and ending with
   * fl_tv_message, so only the earliest absent view in that order is reported.
   */
  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Resource ids here are snake case while fields are camel case, so an error message shows
      // the snake-case name, e.g. id/fl_tv_empty_view for flTvEmptyView.
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fl_btn_add_card;
      AppCompatButton flBtnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (flBtnAddCard == null) {
        break missingId;
      }

      id = R.id.fl_btn_send_credit;
      ImageView flBtnSendCredit = ViewBindings.findChildViewById(rootView, id);
      if (flBtnSendCredit == null) {
        break missingId;
      }

      id = R.id.fl_ctv_expire_option;
      CheckedTextView flCtvExpireOption = ViewBindings.findChildViewById(rootView, id);
      if (flCtvExpireOption == null) {
        break missingId;
      }

      id = R.id.fl_list;
      // An EmptyRecyclerView is required under fl_list; a view of another class there throws
      // ClassCastException at this assignment.
      EmptyRecyclerView flList = ViewBindings.findChildViewById(rootView, id);
      if (flList == null) {
        break missingId;
      }

      id = R.id.fl_ll_info;
      LinearLayout flLlInfo = ViewBindings.findChildViewById(rootView, id);
      if (flLlInfo == null) {
        break missingId;
      }

      id = R.id.fl_tv_empty_view;
      TextView flTvEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (flTvEmptyView == null) {
        break missingId;
      }

      id = R.id.fl_tv_message;
      TextView flTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (flTvMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new FragmentListBinding((RelativeLayout) rootView, actionContainer, divider,
          flBtnAddCard, flBtnSendCredit, flCtvExpireOption, flList, flLlInfo, flTvEmptyView,
          flTvMessage);
    }
    // For example, when fl_ll_info is the first absent view, six lookups have already succeeded
    // and the message ends with id/fl_ll_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
