/*
 * Base for two-argument lambdas that report arity 2 and print as lambdas until bound to a
 * completion, then as continuations.
 */
package util.holder

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class LambdaBase(completion: Continuation<Any?>?) : ContinuationBase(completion), FunctionBase<Any?> {

    override val arity: Int get() = 2

    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
