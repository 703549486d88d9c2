/*
 * Fills the two ImageView fields of a CircularIndicators with views looked up by id under a source
 * view, and sets them back to null in unbind. The one-argument constructor looks the views up
 * inside the target itself.
 */
package com.talnetix.amparcat.ui.widgets;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetix.amparcat.R;

public class CircularIndicators_ViewBinding implements Unbinder {
  private CircularIndicators target;

  public CircularIndicators_ViewBinding(CircularIndicators target) {
    this(target, target);
  }

  public CircularIndicators_ViewBinding(CircularIndicators target, View source) {
    this.target = target;

    target.firstDot = Utils.findRequiredViewAsType(source, R.id.first_dot, "field 'firstDot'", ImageView.class);
    target.secondDot = Utils.findRequiredViewAsType(source, R.id.second_dot, "field 'secondDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    CircularIndicators target = this.target;
    // Unbind works once: the first call nulls target, so a second call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstDot = null;
    target.secondDot = null;
  }
}
