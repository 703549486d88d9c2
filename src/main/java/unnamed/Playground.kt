package unnamed

import com.shopify.promises.Promise

fun main(args: Array<String>) {
    // The empty body neither resolves nor rejects the promise.
    val tmp = Promise<String, RuntimeException> {
    }
}
