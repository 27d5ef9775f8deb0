// Stand-in for the profile installer (nothing to install here).
package f4

import android.content.Context
import android.os.Handler
import android.os.Looper

object g_2 {
    fun a(looper: Looper): Handler = Handler.createAsync(looper)
}

class e_2(val context: Context, val kind: Int) : Runnable {
    override fun run() {}
}
