/*
 * Wraps the fragment_tutorial_item layout, a LinearLayout root with two TextView fields,
 * ftiContentTv and ftiTitleTv, and two ImageView fields, ftiImageIv and ftiScrollIndicatorIv.
 * Instances come either from inflate, which inflates and calls bind, or from bind applied to an
 * existing root. bind resolves all four children by id and returns the holder only if none is
 * missing. Otherwise it throws a NullPointerException that names the missing id.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;

public final class FragmentTutorialItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ftiContentTv;

  /**
   * There are two ImageView fields, so only the id in bind separates ftiImageIv from
   * ftiScrollIndicatorIv.
   */
  @NonNull
  public final ImageView ftiImageIv;

  @NonNull
  public final ImageView ftiScrollIndicatorIv;

  @NonNull
  public final TextView ftiTitleTv;

  /**
   * Parameters come in pairs of the same type, so bind must pass them in this order or texts and
   * images would be swapped silently.
   */
  private FragmentTutorialItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView ftiContentTv, @NonNull ImageView ftiImageIv,
      @NonNull ImageView ftiScrollIndicatorIv, @NonNull TextView ftiTitleTv) {
    this.rootView = rootView;
    this.ftiContentTv = ftiContentTv;
    this.ftiImageIv = ftiImageIv;
    this.ftiScrollIndicatorIv = ftiScrollIndicatorIv;
    this.ftiTitleTv = ftiTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTutorialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes the inflater return this layout's root, the view bind
    // needs, instead of parent.
    View root = inflater.inflate(R.layout.fragment_tutorial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the labeled block with its id left in "id".
    int id;
    // Lookups run content, image, scroll indicator, title; the first one returning null stops the
    // rest and fixes the reported id.
    missingId: {
      id = R.id.fti_content_tv;
      TextView ftiContentTv = ViewBindings.findChildViewById(rootView, id);
      if (ftiContentTv == null) {
        break missingId;
      }

      id = R.id.fti_image_iv;
      ImageView ftiImageIv = ViewBindings.findChildViewById(rootView, id);
      if (ftiImageIv == null) {
        break missingId;
      }

      id = R.id.fti_scroll_indicator_iv;
      ImageView ftiScrollIndicatorIv = ViewBindings.findChildViewById(rootView, id);
      if (ftiScrollIndicatorIv == null) {
        break missingId;
      }

      id = R.id.fti_title_tv;
      TextView ftiTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ftiTitleTv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; binding a root of another type throws
      // ClassCastException.
      return new FragmentTutorialItemBinding((LinearLayout) rootView, ftiContentTv, ftiImageIv,
          ftiScrollIndicatorIv, ftiTitleTv);
    }
    // Resource name of the failing id, for example the one for fti_title_tv if only the last
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
