/*
 * Small context helpers for toasts, file URIs and the animation setting, plus an array conversion.
 */
package commons

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.FileProvider
import com.xyxy.calendar.R
import java.io.File

object ContextHelpers {
    fun toast(id: Int, length: Int, context: Context) = toast(context.getString(id), length, context)

    fun showErrorToast(context: Context, exception: Exception) = toast(context.getString(R.string.error_occurred, exception.toString()), Toast.LENGTH_LONG, context)

    private fun toast(message: String, length: Int, context: Context) {
        // Posting to the main looper lets background threads show toasts; the toast appears on a
        // later turn of the main loop.
        Handler(Looper.getMainLooper()).post { Toast.makeText(context, message, length).show() }
    }

    fun getFinalUriFromPath(activity: Activity, path: String, applicationId: String): Uri? =
        File(path).takeIf { it.exists() }?.let { FileProvider.getUriForFile(activity, "$applicationId.provider", it) }

    fun areSystemAnimationsEnabled(context: Context) =
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
}

object CollectionHelpers {
    fun toArray(items: Collection<*>) = items.toTypedArray()
}
