/*
 * A callback that receives an entity of type T once it is saved.
 */
package app.pago.core.sdkApi

interface PagoSaveListener<T> {
    fun onEntitySaved(entity: T)
}
