/*
 * Supplies a coroutine context and caches the continuation produced by the context's
 * ContinuationInterceptor, so interception happens at most once until the result is released.
 */
package util.holder

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

abstract class ContinuationBase(
    completion: Continuation<Any?>?,

    private val _context: CoroutineContext?

) : BaseContinuation(completion) {

    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)


    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> {
        return intercepted ?: (context[ContinuationInterceptor]?.interceptContinuation(this)
            ?: this).also {
            intercepted = it
        }
    }

    override fun releaseIntercepted() {
        val result = intercepted
        if (result != null && result !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(result)
        }
        // Marks the cache as released, so intercepted() returns this marker instead of
        // intercepting again.
        this.intercepted = ReleasedContinuation.VALUE
    }

}
