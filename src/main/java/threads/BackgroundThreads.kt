/*
 * Keeps work off the main thread: on a new thread there, inline elsewhere.
 */
package threads

import android.os.Looper

object BackgroundThreads {
    fun ensureBackgroundThread(callback: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) Thread(callback).start() else callback.run()
    }
}
