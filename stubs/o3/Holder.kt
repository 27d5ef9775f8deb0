// Stand-in for a shrunk holder of pooling-container listeners.
package o3

class a_2 {
    val a = ArrayList<p1.n2_2>()
}
