// Stand-in for a shrunk layout node: z is its container, w0 gives a rect in the node's coordinates.
package y

class l_2(val z: Any?) {
    companion object {
        fun w0(node: l_2, coordinates: m1.r_2, rect: () -> y0.d_2?) = rect()?.e(coordinates.position)
    }
}
