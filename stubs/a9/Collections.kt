// Stand-in for shrunk collection helpers of the Kotlin standard library.
package a9

object r_2 {
    fun <T> r3(items: Iterable<T>) = items.asSequence()
    fun <T> C3(items: List<T>) = items.lastOrNull()
    fun <T> Q3(items: Iterable<T>): ArrayList<T> = items.toCollection(ArrayList())
}
