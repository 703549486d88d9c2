/*
 * Caches values in a map; entries keyed by CompoundCacheKey are dropped on read when their stored
 * dependency differs from the lookup's.
 */
package app.pago.rca.data.repository.cache

internal class InMemoryCache<TKey, TData> {
    private val cache = mutableMapOf<TKey, TData>()

    fun insert(key: TKey, value: TData) {
        // Removing first matters: assigning to an existing map key keeps the old key object, and
        // with it the old invalidateDependency.
        if (key is CompoundCacheKey<*, *>) {
            if (this.cache.containsKey(key)) {
                cache.remove(key)
            }
        }
        cache[key] = value
    }

    fun clear() {
        cache.clear()
    }

    fun deleteEntry(fn:(key: TKey) -> Boolean) {
        for (key in cache.keys.filter { fn(it) }) {
            cache.remove(key)
        }
    }

    fun get(key: TKey): TData? {
        return if (key is CompoundCacheKey<*, *>) {
            val typedKey = key.let {
                cache.keys
                    .find { k -> k == it }
            }
            // Stored with dependency 1, read with 2: the entry is removed and null returned; a
            // missing key also yields null.
            if ((key as? CompoundCacheKey<*, *>)?.invalidateDependency != (typedKey as? CompoundCacheKey<*, *>)?.invalidateDependency) {
                cache.remove(key)
                null
            } else {
                cache[key];
            }
        } else {
            cache[key]
        }
    }
}
