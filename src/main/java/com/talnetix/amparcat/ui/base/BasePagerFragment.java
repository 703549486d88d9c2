/*
 * Fragment base that receives view pager scroll offsets and ignores them unless a subclass
 * overrides onViewPagerScroll.
 */
package com.talnetix.amparcat.ui.base;

import androidx.fragment.app.Fragment;

import com.talnetix.amparcat.interfaces.OnViewPagerScroll;

public class BasePagerFragment extends Fragment implements OnViewPagerScroll {

    public BasePagerFragment() {}

    @Override
    public void onViewPagerScroll(float offset) {
        // Do nothing
    }
}
