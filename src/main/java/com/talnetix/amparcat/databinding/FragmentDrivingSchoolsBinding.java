/*
 * Binds the driving schools layout: a LinearLayout root holding an AppInfoBox, a RecyclerView list
 * and a RelativeLayout loading view. inflate builds the layout and delegates to bind, which
 * requires all three views beneath the root.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.AppInfoBox;

public final class FragmentDrivingSchoolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppInfoBox infoBox;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final RelativeLayout loadingView;

  private FragmentDrivingSchoolsBinding(@NonNull LinearLayout rootView,
      @NonNull AppInfoBox infoBox, @NonNull RecyclerView list,
      @NonNull RelativeLayout loadingView) {
    this.rootView = rootView;
    this.infoBox = infoBox;
    this.list = list;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrivingSchoolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrivingSchoolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view as the layout root; the addView below attaches it only
    // when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_driving_schools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrivingSchoolsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Searched in the order infoBox, list, loadingView; the first absent one stops the search, and
    // its id goes into the message.
    missingId: {
      id = R.id.infoBox;
      AppInfoBox infoBox = ViewBindings.findChildViewById(rootView, id);
      if (infoBox == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingView;
      RelativeLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDrivingSchoolsBinding((LinearLayout) rootView, infoBox, list, loadingView);
    }
    // If list and loadingView are both missing, id is R.id.list here, so only list is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
