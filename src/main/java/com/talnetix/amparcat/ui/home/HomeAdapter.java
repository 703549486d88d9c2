/*
 * Supplies the four home pages in a fixed order: parking, wallet, utils and account. A fragment
 * returned by the base adapter for a position is reused, and a new instance is built only when it
 * returns null. Positions outside 0 to 3 yield null.
 */
package com.talnetix.amparcat.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talnetix.amparcat.ui.account.AccountV2Fragment;
import com.talnetix.amparcat.ui.base.PersistableFragmentPagerAdapter;
import com.talnetix.amparcat.ui.parking.ParkingFragment;
import com.talnetix.amparcat.ui.utils.UtilsFragment;
import com.talnetix.amparcat.ui.wallet.WalletFragment;

public class HomeAdapter extends PersistableFragmentPagerAdapter {

    public HomeAdapter(FragmentManager fm) {
        super(fm);

    }

    @Override
    public Fragment getItem(int position) {
        Fragment result = super.getItem(position);

        if (result != null) {
            return result;
        }

        switch (position) {
            case 0:
                return new ParkingFragment();
            case 1:
                return new WalletFragment();
            case 2:
                return new UtilsFragment();
            case 3:
                return new AccountV2Fragment();
        }

        return null;
    }

    @Override
    public int getCount() {
        // Fixed page count; HomeActivity's account lookup and tab badges rely on position 3
        // existing.
        return 4;
    }
}
