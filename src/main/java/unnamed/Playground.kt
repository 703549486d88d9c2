/*
 * Constructs one Promise with String results and RuntimeException errors, using an empty block.
 */
package unnamed

import com.shopify.promises.Promise

fun main(args: Array<String>) {
    Promise<String, RuntimeException> {
    }
}
