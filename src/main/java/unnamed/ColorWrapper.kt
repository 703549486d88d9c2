/*
 * Resolves color resource ids through the held Context for its callers.
 */
package unnamed

import android.content.Context

class ColorWrapper(private val context: Context) {
    fun getColor(res: Int) = context.getColor(res)
}
