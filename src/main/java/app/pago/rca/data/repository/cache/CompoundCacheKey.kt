/*
 * A cache key whose equality and hash use only cacheKey, so keys differing just in
 * invalidateDependency reach the same entry.
 */
package app.pago.rca.data.repository.cache

internal open class CompoundCacheKey<TKey, TDeps>(
    val cacheKey: TKey?,
    val invalidateDependency: TDeps
) {
    override fun equals(other: Any?): Boolean {
        if (other !is CompoundCacheKey<*, *>) {
            return false
        }

        return other.cacheKey == this.cacheKey
    }

    override fun hashCode(): Int {
        return cacheKey?.hashCode() ?: 0
    }
}
