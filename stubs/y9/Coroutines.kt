// Stand-in for shrunk coroutine and SQL placeholder helpers.
package y9

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class f_2(val continuation: Continuation<Unit>) {
    fun q(value: Unit) = continuation.resume(value)
}

object v_2 {
    fun w(builder: StringBuilder, count: Int) {
        builder.append(List(count) { "?" }.joinToString(","))
    }
}
