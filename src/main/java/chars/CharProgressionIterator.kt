/*
 * Iterates a character progression by keeping the next code as an Int plus a flag that clears once
 * last itself is handed out.
 */
package chars

import java.util.NoSuchElementException

/** Steps through the characters from `first` towards `last` by [step]. */
class CharProgressionIterator(first: Char, last: Char, val step: Int) : Iterator<Char> {
    val last: Char = last
    var hasRemaining: Boolean = if (step > 0) first.compareTo(last) <= 0 else first.compareTo(last) >= 0
    var next: Int = if (!hasRemaining) last.code else first.code

    override fun hasNext(): Boolean = hasRemaining

    override fun next(): Char {
        val value = next
        // Example: 'a' to 'c' by 1 yields 97, 98, then 99 clears hasRemaining; an empty range
        // starts at last with the flag clear, so next() throws.
        if (value == last.code) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next = next + step
        }
        return value.toChar()
    }

}
