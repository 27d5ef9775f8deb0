// Stand-in for a shrunk descriptor: names e and values e(i).
package ja

class k_2(val e: Array<String>, private val values: Array<ha.f_2.Value>) {
    fun e(index: Int) = values[index]
}
