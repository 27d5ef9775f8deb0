/*
 * Runs a folder browser dialog. The controller shows the dialog, lists a path's entries off the
 * main thread and hands a copy of the list to the UI thread through DispatchRunnable. The listener
 * turns a clicked row into a deeper listing, or into a final pick sent to callback when it is a
 * file and pickFile is set.
 */
package filepicker

import android.app.Activity
import android.os.Parcelable
import android.view.View
import app.calendar.dispatch.DispatchRunnable
import com.xyxy.calendar.R
import com.xyxy.calendar.dialogs.showDialog
import databinding.FilepickerBinding
import models.FilePickerItem
import threads.BackgroundThreads
import java.io.File

class FilePickerController(val activity: Activity, var currPath: String, val pickFile: Boolean, val showFab: Boolean, val callback: (String) -> Unit) {
    var firstUpdate = true
    var prevPath = currPath
    val scrollStates = HashMap<String, Parcelable?>()
    val binding = FilepickerBinding(View.inflate(activity, R.layout.dialog_filepicker, null))
    /**
     * Declared after binding because property initializers run in order, so the dialog exists
     * before init lists the first path.
     */
    private val dialog = showDialog(activity, binding.root)

    init {
        openPath(currPath)
    }

    fun openPath(path: String) {
        currPath = path
        BackgroundThreads.ensureBackgroundThread {
            // Files are dropped unless pickFile is set. A path that is missing or cannot be read
            // gives an empty list rather than a null.
            val items = File(path).listFiles().orEmpty().filter { pickFile || it.isDirectory }.map { FilePickerItem(it.path, it.name, it.isDirectory) }
            activity.runOnUiThread(DispatchRunnable(this, 6, ArrayList(items)))
        }
    }

    fun verifyPath() {
        callback(currPath)
        dialog.dismiss()
    }
}

class FilePickerListener(val controller: FilePickerController, val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?) {
        item as FilePickerItem
        if (item.isDirectory) {
            controller.openPath(item.path)
        } else if (controller.pickFile) {
            controller.currPath = item.path
            controller.verifyPath()
        }
    }
}
