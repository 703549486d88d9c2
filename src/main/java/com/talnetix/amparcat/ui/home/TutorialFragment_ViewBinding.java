/*
 * Looks up TutorialFragment's title, content, image and scroll indicator views by id in the given
 * view tree and assigns them to its fields. unbind nulls those fields and can be called only once.
 */
package com.talnetix.amparcat.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class TutorialFragment_ViewBinding implements Unbinder {
  private TutorialFragment target;

  @UiThread
  public TutorialFragment_ViewBinding(TutorialFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of the four fails at bind time.
    target.mTitleTV = Utils.findRequiredViewAsType(source, R.id.fti_title_tv, "field 'mTitleTV'", TextView.class);
    target.mContentTV = Utils.findRequiredViewAsType(source, R.id.fti_content_tv, "field 'mContentTV'", TextView.class);
    target.mPageImageView = Utils.findRequiredViewAsType(source, R.id.fti_image_iv, "field 'mPageImageView'", ImageView.class);
    target.mScrollIndicatorIV = Utils.findRequiredViewAsType(source, R.id.fti_scroll_indicator_iv, "field 'mScrollIndicatorIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    TutorialFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeat unbind throw.
    this.target = null;

    target.mTitleTV = null;
    target.mContentTV = null;
    target.mPageImageView = null;
    target.mScrollIndicatorIV = null;
  }
}
