// Stand-in for shrunk database code: z_2 a bound query, p_2 an observer map.
package h4

class z_2(val sql: String, count: Int) {
    val args = arrayOfNulls<Any>(count)

    fun n(index: Int, value: Long) {
        args[index - 1] = value
    }

    fun f() = args.fill(null)

    companion object {
        fun e(count: Int, sql: String) = z_2(sql, count)
    }
}

class p_2 {
    val b = Tracker()

    class Tracker {
        val observerMap = LinkedHashMap<Any, Any>()
    }
}
