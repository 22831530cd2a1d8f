/*
 * Variant of ObjectPool where acquire and release each run under one shared lock object.
 */
package app.pool

class SynchronizedObjectPool(maxSize: Int) : ObjectPool(maxSize) {
    val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: Any): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
