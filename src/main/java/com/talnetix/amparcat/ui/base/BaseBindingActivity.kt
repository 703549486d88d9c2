/*
 * Base activity that applies the app locale to its context, inflates a subclass-supplied view
 * binding as its content view, and keeps itself registered on the shared bus from onCreate to
 * onDestroy. Subclasses only implement inflate, and binding is set once onCreate has run.
 */
package com.talnetix.amparcat.ui.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.talnetix.amparcat.utils.BusHelper
import com.talnetix.amparcat.utils.language.applyAppLocale
import com.talnetix.amparcat.utils.language.LanguageUtils

abstract class BaseBindingActivity<B : ViewBinding> : AppCompatActivity() {

    private var _binding: B? = null

    internal val binding: B?
        get() = _binding

    override fun attachBaseContext(newBase: Context?) {
        // A null base context stays null and is passed on unchanged.
        val targetContext = newBase?.applyAppLocale()
        super.attachBaseContext(targetContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LanguageUtils.setSettingsLanguageToContext(this)
        _binding = inflate(layoutInflater)
        setContentView(_binding!!.root)
        BusHelper.getBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusHelper.getBus().unregister(this)
    }

    abstract fun inflate(inflater: LayoutInflater): B
}
