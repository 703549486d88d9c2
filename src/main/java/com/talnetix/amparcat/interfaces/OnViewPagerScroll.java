/*
 * Callback that receives a float position while a view pager scrolls.
 */
package com.talnetix.amparcat.interfaces;

public interface OnViewPagerScroll {
    void onViewPagerScroll(float position);
}
