/*
 * Binds the empty_history layout: a button and two text views under a RelativeLayout root. inflate
 * builds the tree and calls bind, which looks up the button, then the subtitle, then the title by
 * ID. If one is absent, bind throws a NullPointerException with that view's resource name;
 * otherwise it returns an object whose three fields are all set.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class EmptyHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ehBtParkNow;

  @NonNull
  public final TextView ehTvEmptyHistorySubtitle;

  @NonNull
  public final TextView ehTvEmptyHistoryTitle;

  private EmptyHistoryBinding(@NonNull RelativeLayout rootView, @NonNull Button ehBtParkNow,
      @NonNull TextView ehTvEmptyHistorySubtitle, @NonNull TextView ehTvEmptyHistoryTitle) {
    this.rootView = rootView;
    this.ehBtParkNow = ehBtParkNow;
    this.ehTvEmptyHistorySubtitle = ehTvEmptyHistorySubtitle;
    this.ehTvEmptyHistoryTitle = ehTvEmptyHistoryTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation. Attaching is done with
   * addView, which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static EmptyHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the button is found but both text views are missing, the search stops at the subtitle, so
   * only eh_tv_empty_history_subtitle is named in the error.
   */
  @NonNull
  public static EmptyHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.eh_bt_park_now;
      Button ehBtParkNow = ViewBindings.findChildViewById(rootView, id);
      if (ehBtParkNow == null) {
        break missingId;
      }

      id = R.id.eh_tv_empty_history_subtitle;
      TextView ehTvEmptyHistorySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTvEmptyHistorySubtitle == null) {
        break missingId;
      }

      id = R.id.eh_tv_empty_history_title;
      TextView ehTvEmptyHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTvEmptyHistoryTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast runs only after the three lookups succeed.
      return new EmptyHistoryBinding((RelativeLayout) rootView, ehBtParkNow, ehTvEmptyHistorySubtitle,
          ehTvEmptyHistoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
