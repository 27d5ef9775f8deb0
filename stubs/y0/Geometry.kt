// Stand-in for shrunk geometry: d_2 is a rect, c_2 reads x (c) and y (d) of a packed offset.
package y0

data class d_2(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun e(offset: Long): d_2 {
        val x = c_2.c(offset)
        val y = c_2.d(offset)
        return d_2(left + x, top + y, right + x, bottom + y)
    }
}

object c_2 {
    fun c(offset: Long) = Float.fromBits((offset shr 32).toInt())
    fun d(offset: Long) = Float.fromBits(offset.toInt())
}
