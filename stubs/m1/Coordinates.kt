// Stand-in for shrunk layout coordinates: a packed position.
package m1

class r_2(val position: Long)
