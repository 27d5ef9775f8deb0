// Stand-in for shrunk geometry: d_2 a rect, c_2 an offset's x and y.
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
