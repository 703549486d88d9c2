/*
 * Fragment whose view is a binding layout holding a Compose host view. The subclass's
 * buildComposeContent is drawn into that view, wrapped in AppCompatTheme. The constructor forwards
 * the title, menu and adults-only settings and leaves hidesToolbar at false.
 */
package com.talnetix.amparcat.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy

import com.google.accompanist.appcompattheme.AppCompatTheme
import com.talnetix.amparcat.databinding.FragmentBaseComposeBinding

abstract class BaseComposeFragment(titleResId: Int = -1, title: String? = null, menuResId: Int? = null, showAdultsOnly: Boolean = false)
    : BaseBindingFragment<FragmentBaseComposeBinding>(titleResId, title, menuResId, showAdultsOnly = showAdultsOnly) {

    override fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentBaseComposeBinding {
        return FragmentBaseComposeBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.composeBase?.apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so the Compose
            // content is released when the view is destroyed rather than kept for the fragment's
            // whole life.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppCompatTheme {
                    buildComposeContent()
                }
            }
        }
    }

    @Composable
    abstract fun buildComposeContent()
}
