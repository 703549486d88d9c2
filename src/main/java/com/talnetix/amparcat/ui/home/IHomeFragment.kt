/*
 * Lists what a home fragment exposes: resume and language refresh, visibility check and back
 * handling.
 */
package com.talnetix.amparcat.ui.home

interface IHomeFragment
{
    fun onResumeActivity()
    fun updateLanguage()
    fun isHidden(): Boolean
    fun onBackPressed(): Boolean
}
