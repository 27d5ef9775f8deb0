// Stand-in for shrunk pooling-container types: a_2 is a View, n2_2 a listener.
package p1

typealias a_2 = android.view.View

fun interface n2_2 {
    fun a()
}
