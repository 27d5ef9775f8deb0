// Stand-in for shrunk sequence helpers: c_2 filters (mode 1 keeps matches), j_2.s3 collects.
package t9

class c_2<T>(val source: Sequence<T>, val predicate: (T) -> Boolean, val mode: Int) : Sequence<T> {
    override fun iterator() = source.filter { predicate(it) == (mode == 1) }.iterator()
}

object j_2 {
    fun <T> s3(items: Sequence<T>): ArrayList<T> = items.toCollection(ArrayList())
}
