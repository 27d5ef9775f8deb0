// Stand-in for a shrunk layout node: z its container, w0 its rect.
package y

class l_2(val z: Any?) {
    companion object {
        fun w0(node: l_2, coordinates: m1.r_2, rect: () -> y0.d_2?) = rect()?.e(coordinates.position)
    }
}
