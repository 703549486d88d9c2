/*
 * Wraps the activity_start_screen layout in a holder that exposes its root RelativeLayout and
 * seven child views as typed final fields. These include a VerticalViewPager from an outside
 * library and a DevApiPanel widget. The inflate overloads create the tree and hand its root to
 * bind. bind resolves each child by id in a fixed order and builds the holder only if every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.talnetix.amparcat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talnetix.amparcat.R;
import com.talnetix.amparcat.ui.widgets.DevApiPanel;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public final class ActivityStartScreenBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as RelativeLayout to match the layout's root
   * element.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ahClRoot;

  @NonNull
  public final Button ahLoginBtn;

  @NonNull
  public final Button ahRegisterBtn;

  @NonNull
  public final VerticalViewPager ahVerticalVp;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final DevApiPanel debugContainer;

  @NonNull
  public final TextView ffvpTitleTv;

  private ActivityStartScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ahClRoot, @NonNull Button ahLoginBtn, @NonNull Button ahRegisterBtn,
      @NonNull VerticalViewPager ahVerticalVp, @NonNull ImageButton backButton,
      @NonNull DevApiPanel debugContainer, @NonNull TextView ffvpTitleTv) {
    this.rootView = rootView;
    this.ahClRoot = ahClRoot;
    this.ahLoginBtn = ahLoginBtn;
    this.ahRegisterBtn = ahRegisterBtn;
    this.ahVerticalVp = ahVerticalVp;
    this.backButton = backButton;
    this.debugContainer = debugContainer;
    this.ffvpTitleTv = ffvpTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent is used only to build layout params for the root; adding
    // it to the parent happens in the next step when requested.
    View root = inflater.inflate(R.layout.activity_start_screen, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if ah_cl_root is found but ah_login_btn is not, the exception names
    // ah_login_btn and no later lookup runs.
    missingId: {
      id = R.id.ah_cl_root;
      FrameLayout ahClRoot = ViewBindings.findChildViewById(rootView, id);
      if (ahClRoot == null) {
        break missingId;
      }

      id = R.id.ah_login_btn;
      Button ahLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (ahLoginBtn == null) {
        break missingId;
      }

      id = R.id.ah_register_btn;
      Button ahRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (ahRegisterBtn == null) {
        break missingId;
      }

      id = R.id.ah_vertical_vp;
      // The variable's declared type sets the cast for findChildViewById, so a view with this id
      // that is not a VerticalViewPager throws ClassCastException instead of returning null.
      VerticalViewPager ahVerticalVp = ViewBindings.findChildViewById(rootView, id);
      if (ahVerticalVp == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.debugContainer;
      DevApiPanel debugContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugContainer == null) {
        break missingId;
      }

      id = R.id.ffvp_title_tv;
      TextView ffvpTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (ffvpTitleTv == null) {
        break missingId;
      }

      // Runs only when all seven views were found; the cast requires the root to be a
      // RelativeLayout.
      return new ActivityStartScreenBinding((RelativeLayout) rootView, ahClRoot, ahLoginBtn,
          ahRegisterBtn, ahVerticalVp, backButton, debugContainer, ffvpTitleTv);
    }
    // getResourceName gives the full name, in the form package:id/entry, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
