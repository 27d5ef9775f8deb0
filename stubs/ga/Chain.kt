// Stand-in for a shrunk chain of optional holders: a?.c()?.g() reaches the list.
package ga

class a_2(val a: a_2? = null, private val next: a_2? = null, private val items: List<Any?>? = null) {
    fun c() = next
    fun g() = items
}
