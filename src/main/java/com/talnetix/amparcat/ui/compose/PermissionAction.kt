/*
 * Result of a permission request: granted or denied.
 */
package com.talnetix.amparcat.ui.compose

sealed class PermissionAction {
    object OnPermissionGranted: PermissionAction()
    object OnPermissionDenied: PermissionAction()
}
