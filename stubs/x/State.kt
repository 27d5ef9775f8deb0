// Stand-in for shrunk state classes: y_2 holds a value, q0_2 pairs a value with a date.
package x

class y_2<T>(val value: T)

data class q0_2(val value: r9.d_2, val date: app.calendar.handlers.i_2)
