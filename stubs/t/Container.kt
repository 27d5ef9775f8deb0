// Stand-in for a shrunk scroll container: G its size, z0 the offset showing a rect.
package t

class h_2(var G: Long) {
    fun z0(size: Long, rect: y0.d_2): Long {
        fun shift(start: Float, end: Float, length: Float) = when {
            start < 0 || end - start > length -> start
            end > length -> end - length
            else -> 0f
        }
        return com.bumptech.glide.d_2.b(
            shift(rect.left, rect.right, (size shr 32).toFloat()),
            shift(rect.top, rect.bottom, size.toInt().toFloat()),
        )
    }
}
