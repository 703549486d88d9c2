/*
 * Holds the root, a TabLayout and a ViewPager2 from the fragment_rca_offers_page layout. inflate
 * builds the tree and passes it to bind. bind casts the root, then looks up the two children by
 * ID, throwing with the missing ID's resource name if either is absent.
 */
package app.pago.rca.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.pago.rca.R;

import com.google.android.material.tabs.TabLayout;

public final class FragmentRcaOffersPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view cast to ConstraintLayout; the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentRcaOffersPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout parentView, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.parentView = parentView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRcaOffersPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRcaOffersPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own top view. It is
    // added to parent below only on request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_rca_offers_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRcaOffersPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first here, so a root of the wrong type throws ClassCastException before
      // any lookup runs.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentRcaOffersPageBinding((ConstraintLayout) rootView, parentView, tabLayout,
          viewPager);
    }
    // Example: if tabLayout exists but viewPager does not, id holds R.id.viewPager and the message
    // names it, such as package:id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
