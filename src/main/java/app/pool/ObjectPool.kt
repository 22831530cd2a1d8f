package app.pool

/**
 * This version of the pool does not regulate object creation through a factory.
 * Instead, the caller must create objects if needed when the acquired instance is null. The caller
 * can also optionally add newly created instances to the pool.
 */
open class ObjectPool {
    val items: Array<Any?>
    /**
     * Pooled instances fill indices 0 until size; every slot from size on holds null.
     */
    var size = 0

    /**
     * Creates a new pool.
     *
     * @param maxSize The max size of the pool. Must be greater than 0.
     */
    constructor(maxSize: Int) {
        require(maxSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls(maxSize)
    }

    /**
     * Creates a new pool. size defaults to 256.
     */
    constructor() {
        items = arrayOfNulls(256)
    }

    open fun acquire(): Any? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            // Last in, first out: the most recently released instance is handed out first, and its
            // slot is cleared.
            val instance = items[lastPooledIndex]
            items[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    open fun release(instance: Any): Boolean {
        // Identity check, linear in the pool size; releasing an instance twice throws
        // IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        if (size < items.size) {
            items[size] = instance
            size++
            return true
        }
        // Pool full: the instance is not kept and the caller may drop it.
        return false
    }

    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }
}
