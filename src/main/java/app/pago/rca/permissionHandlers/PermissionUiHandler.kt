/*
 * Entry point that starts a permission check for a given type and purpose.
 */
package app.pago.rca.permissionHandlers

interface PermissionUiHandler {
    fun checkPermission(permissionType: PermissionType, permissionFor: PermissionFor)
}
