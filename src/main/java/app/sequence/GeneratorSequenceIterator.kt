/*
 * Lazily walks a chain that starts at the view inside the sequence's ViewSupplier and continues by
 * passing each value to the transformer until it returns null. hasNext and next share state and
 * nextValue, so at most one value is computed ahead.
 */
package app.sequence

import android.view.View

import java.util.NoSuchElementException

class GeneratorSequenceIterator(val sequence: SequenceWrapper) : Iterator<Any> {
    var state: Int = -2 // -2 before the first value, -1 unknown, 0 done, 1 has a value
    var nextValue: Any? = null

    fun computeNext() {
        var value: Any? = null
        if (state == -2) {
            value = (sequence.source as ViewSupplier).source as View?
        } else {
            val transformer = sequence.transformer
            val current = nextValue
            value = transformer(current!!)
        }
        nextValue = value
        state = if (value == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): Any {
        if (state < 0) {
            computeNext()
        }
        if (state == 0)
            throw NoSuchElementException()
        val value = nextValue as Any
        // Going back to -1 means the transformer runs only on the following hasNext or next, on
        // the value just returned.
        state = -1
        return value
    }
}
