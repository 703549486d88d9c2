/*
 * Wraps the fragment_scroll layout, a RelativeLayout root exposing a ScrollView named scrollView
 * and a LinearLayout named content. Callers get an instance either from inflate, which inflates
 * and calls bind, or from bind on an existing root. bind finds both children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentScrollBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * content and scrollView are located independently by id, so nothing here relies on how the two
   * are nested in the layout.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  private FragmentScrollBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.content = content;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the return value as the layout root; attaching, if requested, is
    // done with parent.addView.
    View root = inflater.inflate(R.layout.fragment_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    missingId: {
      // content is checked before scrollView, so a layout lacking both reports content.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot's return type; any other root type
      // throws ClassCastException.
      return new FragmentScrollBinding((RelativeLayout) rootView, content, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
