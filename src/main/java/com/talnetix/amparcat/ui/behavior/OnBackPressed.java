package com.talnetix.amparcat.ui.behavior;

/**
 * Implemented by pages that may handle a back press before their host activity does.
 */
public interface OnBackPressed {

    /**
     * @return true if page consumed back press
     */
    boolean onBackPressed();

}
