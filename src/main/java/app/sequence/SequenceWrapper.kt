/*
 * Pairs a source with a function and hands out a new lazy iterator per iterator() call: a
 * GeneratorSequenceIterator for kind 0, a TransformingIterator for any other kind.
 */
package app.sequence

// kind 0 generates values from a start view, kind 1 transforms another sequence.
class SequenceWrapper private constructor(val kind: Int, @JvmField val source: Any, @JvmField val transformer: (Any) -> Any?) : Sequence<Any> {
    constructor(source: Sequence<Any>, transformer: (Any) -> Any?) : this(kind = 1, source = source, transformer = transformer)
    constructor(source: ViewSupplier, getNextValue: (Any) -> Any?) : this(kind = 0, source = source, transformer = getNextValue)

    override fun iterator(): Iterator<Any> = when (kind) {
        0 -> GeneratorSequenceIterator(this)
        else -> @Suppress("UNCHECKED_CAST") (TransformingIterator(this) as Iterator<Any>)
    }
}
