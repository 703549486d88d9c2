// Stand-in for com.shopify.promises.Promise (Shopify Promises, not served): the members the app calls.
package com.shopify.promises

/** A value or error computed once; [executor] runs at construction and calls resolve or reject. */
class Promise<T, E>(executor: Subscriber<T, E>.(Subscriber<T, E>) -> Unit) {

    sealed class Result<T, E> {
        class Success<T, E>(val value: T) : Result<T, E>()
        class Error<T, E>(val error: E) : Result<T, E>()
    }

    class Subscriber<T, E> internal constructor(private val promise: Promise<T, E>) {
        fun resolve(value: T) = promise.complete(Result.Success(value))
        fun reject(error: E) = promise.complete(Result.Error(error))
    }

    private var result: Result<T, E>? = null
    private val listeners = ArrayList<(Result<T, E>) -> Unit>()

    init {
        val subscriber = Subscriber(this)
        subscriber.executor(subscriber)
    }

    private fun complete(r: Result<T, E>) {
        val toCall: List<(Result<T, E>) -> Unit>
        synchronized(this) {
            if (result != null) return
            result = r
            toCall = ArrayList(listeners)
            listeners.clear()
        }
        toCall.forEach { it(r) }
    }

    /** Calls [block] with the result once it is known (at once if it already is). */
    fun whenComplete(block: (Result<T, E>) -> Unit): Promise<T, E> {
        val r = synchronized(this) { result ?: run { listeners.add(block); null } }
        if (r != null) block(r)
        return this
    }

    /** Chains the promise [transform] returns for this one's result. */
    fun <R> bind(transform: (Result<T, E>) -> Promise<R, E>): Promise<R, E> = Promise { sub ->
        whenComplete { r -> transform(r).whenComplete { next ->
            when (next) {
                is Result.Success -> sub.resolve(next.value)
                is Result.Error -> sub.reject(next.error)
            }
        } }
    }

    companion object {
        fun <T, E> ofSuccess(value: T): Promise<T, E> = Promise { it.resolve(value) }
        fun <T, E> ofError(error: E): Promise<T, E> = Promise { it.reject(error) }

        /** Resolves with every value in order once all resolve; rejects with the first error. */
        fun <T, E> all(promises: List<Promise<T, E>>): Promise<List<T>, E> = Promise { sub ->
            if (promises.isEmpty()) sub.resolve(emptyList())
            val values = arrayOfNulls<Any?>(promises.size)
            var left = promises.size
            promises.forEachIndexed { i, p ->
                p.whenComplete { r ->
                    when (r) {
                        is Result.Error -> sub.reject(r.error)
                        is Result.Success -> {
                            @Suppress("UNCHECKED_CAST")
                            val done = synchronized(values) { values[i] = r.value; --left == 0 }
                            if (done) sub.resolve(values.map { it as T })
                        }
                    }
                }
            }
        }
    }
}
