// Stand-in for a shrunk helper that packs an offset's x and y into a Long.
package com.bumptech.glide

object d_2 {
    fun b(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
