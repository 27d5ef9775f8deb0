// Stand-in for shrunk size helpers: a is equality of packed sizes.
package i2

object j_2 {
    fun a(first: Long, second: Long) = first == second
}
