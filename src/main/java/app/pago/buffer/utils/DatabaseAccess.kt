package app.pago.buffer.utils

/**
 * Marks methods that interact with the database.
 *
 * @param launchesOwnCoroutine set to true when the annotated function runs its database accesses inside its own
 * coroutine.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class DatabaseAccess(val launchesOwnCoroutine: Boolean = false)
