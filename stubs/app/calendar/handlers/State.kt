// Stand-in for shrunk month-state classes of BackgroundAction.
package app.calendar.handlers

class g0_2(val c: c_2, private val month: Int, private val year: Int) {
    fun f() = month
    fun g() = year
}

data class i_2(val month: Int, val year: Int)

class c_2(val e: Any?)

data class p_2(val state: g0_2, val date: i_2, val holder: c_2, val lines: x.q0_2)
