/*
 * Runs a receiver-taking block as a two-step state machine. The first invokeSuspend call passes
 * this object to the block as its continuation and returns what the block returns. The second call
 * returns the value the block resumed with.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import util.holder.ContinuationBase

class UndispatchedCoroutine(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val block:  (Any?, Continuation<Any?>) -> Any?,
    val receiver: Any?
) : ContinuationBase(completion, context) {

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1
                // rethrows the exception when the result holds a failure
                Result.success(result).getOrThrow()

                @Suppress("UNCHECKED_CAST")
                val m  = block as (Any?, Continuation<Any>) -> Any?
                return m.invoke(receiver, this)
            }
            // Any resumption after this step reaches the else branch and throws
            // IllegalStateException.
            1 -> {
                label = 2
                Result.success(result).getOrThrow()
                return result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
