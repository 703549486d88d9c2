/*
 * Fragment pager adapter that remembers the tag of each fragment it instantiates, keyed by
 * position. getItem looks fragments up in the fragment manager by that tag and returns null when
 * none matches. saveState hands back the tag holder itself, and restoreState puts it back, so
 * lookups keep working after recreation.
 */
package com.talnetix.amparcat.ui.base;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnetix.amparcat.model.PagerAdapterTagsHolder;

public class PersistableFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private PagerAdapterTagsHolder mFragmentTags;

    public PersistableFragmentPagerAdapter(FragmentManager fragmentManager){
        super(fragmentManager);
        mFragmentManager = fragmentManager;
        mFragmentTags = new PagerAdapterTagsHolder();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment currentFrg = mFragmentManager.findFragmentByTag(mFragmentTags.get(position));
        if (currentFrg != null) {
            return currentFrg;
        }
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The fragment returned by super has its tag recorded under this position for later
        // getItem calls.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mFragmentTags.put(position, fragment.getTag());
        return fragment;
    }

    @Override
    public Parcelable saveState() {
        return mFragmentTags;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
        // The state is cast to PagerAdapterTagsHolder, so it must be the value from saveState; any
        // other Parcelable type throws ClassCastException.
        mFragmentTags = (PagerAdapterTagsHolder) state;
    }
}
