package chars

/** A closed range of characters; all empty ranges are equal to each other. */
class CharRange(start: Char, endInclusive: Char) : CharProgression(start, endInclusive) {
    /**
     * Any two empty ranges compare equal whatever their bounds, so 'b'..'a' equals 'z'..'y'.
     */
    override fun equals(other: Any?) = other is CharRange && (first > last && other.first > other.last ||
                    first == other.first && last == other.last)

    /**
     * All empty ranges hash to -1 to match equals; for 'a'..'c' the hash is 31*97+99 = 3106.
     */
    override fun hashCode() = if (first > last) -1 else (31 * first.code + last.code)

    override fun toString() = "$first..$last"

    companion object {
        init {
            // An empty range is built once when the class is loaded.
            CharRange('\u0001', '\u0000')
        }
    }
}
