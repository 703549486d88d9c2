/*
 * Callback reporting a granted permission with its type and purpose, or a decline with an optional
 * message.
 */
package app.pago.rca.permissionHandlers

interface PermissionStateHandler {
    fun onPermissionGranted(permissionType: PermissionType, permissionFor: PermissionFor)
    fun onPermissionDeclined(errorMessage: String?)
}
