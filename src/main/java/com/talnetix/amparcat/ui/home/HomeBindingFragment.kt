/*
 * Provides a base for view-binding fragments on the home screen, adding toolbar handling and
 * default back and resume behaviour to BaseBindingFragment. onViewCreated takes the toolbar from
 * the subclass's ToolbarBinding. Each time the fragment is shown again after being hidden, that
 * toolbar becomes the activity's support action bar. Subclasses supply the toolbar container and
 * the language update.
 */
package com.talnetix.amparcat.ui.home

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.talnetix.amparcat.databinding.ToolbarBinding
import com.talnetix.amparcat.ui.base.BaseBindingFragment
import com.talnetix.amparcat.ui.behavior.OnBackPressed

abstract class HomeBindingFragment<T: ViewBinding>(
    titleResId: Int = -1,
    title: String? = null
) : BaseBindingFragment<T>(titleResId, title), OnBackPressed, IHomeFragment
{
    // Holds the last value passed to setUserVisibleHint and stays false until something calls it.
    protected var mIsUserVisibleHint: Boolean = false
    
    protected var toolbar: Toolbar? = null
    abstract fun getToolbarContainer() : ToolbarBinding?
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the subclass returns no container, and configureToolbar then passes
        // null to setSupportActionBar.
        toolbar = getToolbarContainer()?.toolbar
    }
    
    private fun configureToolbar()
    {
        (activity as AppCompatActivity?)?.let { it.setSupportActionBar(toolbar) }
    }
    
    override fun onHiddenChanged(hidden: Boolean)
    {
        super.onHiddenChanged(hidden)
        if (!hidden)
        {
            // This runs only when the fragment is unhidden through show/hide, not when it is first
            // added, so the toolbar is installed only after a later show.
            configureToolbar()
        }
    }
    
    override fun setUserVisibleHint(isVisibleToUser: Boolean)
    {
        super.setUserVisibleHint(isVisibleToUser)
        mIsUserVisibleHint = isVisibleToUser
    }
    
    override fun onBackPressed(): Boolean
    {
        return false
    }
    
    override fun onResumeActivity()
    {
    }
    
    abstract override fun updateLanguage()
    
    protected open fun getHomeActivity(): HomeActivity?
    {
        // Returns null both when the fragment is detached and when the host is a different
        // activity type.
        return activity?.let { it as? HomeActivity }
    }
}
