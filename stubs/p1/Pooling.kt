// Stand-in for a shrunk pooling-container listener.
package p1

fun interface n2_2 {
    fun a()
}
