// Stand-in for a shrunk job handle: b() signals completion.
package fa

import java.util.concurrent.CountDownLatch

class g_2 : CountDownLatch(1) {
    fun b() = countDown()
}
