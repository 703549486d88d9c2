/*
 * Offers the plain-Fragment counterpart of HomeBindingFragment, with the same visibility-hint
 * tracking and default back handling. Toolbar setup is left to each subclass through
 * configureToolbar, which runs whenever the fragment is unhidden.
 */
package com.talnetix.amparcat.ui.home

import androidx.fragment.app.Fragment
import com.talnetix.amparcat.ui.behavior.OnBackPressed

abstract class HomeFragment : Fragment(), OnBackPressed
{
    protected var mIsUserVisibleHint: Boolean = false
    
    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)
        if (!hidden)
        {
            configureToolbar()
        }
    }
    
    @Deprecated("Deprecated in Java")
    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.setUserVisibleHint(isVisibleToUser)
        mIsUserVisibleHint = isVisibleToUser
    }
    
    protected open fun getHomeActivity(): HomeActivity?
    {
        return activity?.let { it as? HomeActivity }
    }
    
    // Called from onHiddenChanged only when the fragment becomes visible again, never on first
    // display.
    protected abstract fun configureToolbar()
    override fun onBackPressed(): Boolean
    {
        return false
    }
    
    open fun onResumeActivity()
    {
    }
    
    abstract fun updateLanguage()
}
