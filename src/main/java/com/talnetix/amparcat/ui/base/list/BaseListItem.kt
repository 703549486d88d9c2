/*
 * Open, empty base type for list items, with no state.
 */
package com.talnetix.amparcat.ui.base.list

open class BaseListItem()
