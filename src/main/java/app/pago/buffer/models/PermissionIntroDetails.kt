/*
 * Groups three strings: a title, a message and an image reference.
 */
package app.pago.buffer.models

data class PermissionIntroDetails(
    val title: String,
    val message: String,
    val image: String
)
