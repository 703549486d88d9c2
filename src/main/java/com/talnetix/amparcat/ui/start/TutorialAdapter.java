/*
 * Supplies the four tutorial pages for the start screen's vertical pager. It reuses a fragment the
 * parent adapter already holds for a position and otherwise creates the TutorialFragment for that
 * page.
 */
package com.talnetix.amparcat.ui.start;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnetix.amparcat.ui.base.PersistableFragmentPagerAdapter;
import com.talnetix.amparcat.ui.home.TutorialFragment;

public class TutorialAdapter extends PersistableFragmentPagerAdapter {

    public TutorialAdapter(FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // A non-null result from the parent is reused, so a page is created only when the parent
        // has none for that position.
        Fragment fragment = super.getItem(position);
        if (fragment != null) {
            return fragment;
        }
        // Positions outside 0 to 3 match no case and return null. getCount keeps the pager within
        // that range, so the switch and getCount must change together.
        switch (position) {
            case 0:
                fragment = TutorialFragment.newInstance(TutorialFragment.PageNumber.FIRST_PAGE);
                break;
            case 1:
                fragment = TutorialFragment.newInstance(TutorialFragment.PageNumber.SECOND_PAGE);
                break;
            case 2:
                fragment = TutorialFragment.newInstance(TutorialFragment.PageNumber.THIRD_PAGE);
                break;
            case 3:
                fragment = TutorialFragment.newInstance(TutorialFragment.PageNumber.FOURTH_PAGE);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 4;
    }
}
