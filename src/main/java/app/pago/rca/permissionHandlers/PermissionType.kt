/*
 * Maps each permission kind to its Android manifest permission string.
 */
package app.pago.rca.permissionHandlers

enum class PermissionType(val value: String) {

    CAMERA("android.permission.CAMERA"),
    GALLERY_EXTERNAL_STORAGE("android.permission.READ_EXTERNAL_STORAGE"),
    GALLERY("android.permission.READ_MEDIA_IMAGES");

    companion object {
        /**
         * Reverse lookup by exact string match; any unmatched string throws instead of returning
         * null.
         */
        fun safeValueOf(rawValue: String): PermissionType {
            val type: PermissionType? = PermissionType.values().find { permissionType ->
                permissionType.value == rawValue
            }

            return type ?: throw RuntimeException("Unknown permission type")
        }
    }
}
