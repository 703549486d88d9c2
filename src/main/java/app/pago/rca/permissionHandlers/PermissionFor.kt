package app.pago.rca.permissionHandlers

/**
 * What a camera scan is for: an ID card (person) or a registration certificate (car).
 */
enum class PermissionFor {
    PERSON,
    CAR
}
