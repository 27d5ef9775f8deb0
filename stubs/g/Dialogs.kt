// Stand-in for shrunk dialog code: i_2 an AlertDialog, o0_2 a Runnable by kind.
package g

import android.app.AlertDialog
import android.content.Context
import android.widget.Button
import app.calendar.dispatch.DispatchRunnable

class i_2(context: Context) : AlertDialog(context) {
    fun h(which: Int): Button = getButton(which)
}

class o0_2(val target: Any?, val kind: Int, val payload: Any?) : Runnable {
    override fun run() {
        if (kind == 16) DispatchRunnable(target, 16, payload).run()
    }
}
