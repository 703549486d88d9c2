/*
 * Activity base that, after the binding activity's setup, installs the subclass's toolbar as the
 * support action bar and turns the home button into a back press.
 */
package com.talnetix.amparcat.ui.base

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding

abstract class ToolbarBindingActivity<B : ViewBinding> : BaseBindingActivity<B>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Calling super first means the binding is already inflated and set as content when
        // getToolbar runs.
        super.onCreate(savedInstanceState)
        setUpToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    protected open fun showBackButton(enabled: Boolean) {
        val ab = supportActionBar ?: return
        ab.setDisplayHomeAsUpEnabled(enabled)
    }

    private fun setUpToolbar() {
        getToolbar()?.let {
            setSupportActionBar(it)
        }
    }

    protected abstract fun getToolbar(): Toolbar?
}
