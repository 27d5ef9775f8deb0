// Stand-in for shrunk descriptor holders: a_2 takes a list, f_2 names values.
package ha

class a_2 {
    var a: List<Any?> = emptyList()
}

class f_2(val f: Array<String>, val g: Array<Value>) {
    fun interface Value {
        fun b(): Any?
    }
}
