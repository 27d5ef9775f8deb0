// Stand-in for the profile installer (nothing to install here).
package f4

import android.content.Context

class e_2(val context: Context, val kind: Int) : Runnable {
    override fun run() {}
}
