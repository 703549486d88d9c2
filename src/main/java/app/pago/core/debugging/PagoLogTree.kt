package app.pago.core.debugging

import timber.log.Timber

/**
 * Creates the PagoLogTree abstract class intended to provide custom logging implementation. Takes
 * in no arguments, to generate custom logging, override the log function.
 * Example:
 * ```
 * internal class CustomPagoLogTree() : PagoLogTree() {
 *     override fun log(
 *         priority: Int, tag: String?, message: String, t: Throwable?
 *     ) {
 *         when (priority) {
 *             Log.ERROR -> Log.e("$tag[ERROR]", message, t)
 *             Log.INFO -> Log.i("$tag[INFO]", message, t)
 *             Log.DEBUG -> Log.d("$tag[DEBUG]", message, t)
 *             Log.WARN -> Log.w("$tag[WARN]", message, t)
 *             Log.VERBOSE -> Log.v("$tag[VERB]", message, t)
 *         }
 *     }
 * }
 * ```
 *
 */
public abstract class PagoLogTree : Timber.Tree()
