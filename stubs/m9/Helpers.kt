// Stand-in for shrunk helpers: paths, keyboard, writing, MIME types, values, queries.
package m9

import android.app.Dialog
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.view.View
import android.view.WindowManager
import java.io.Writer
import java.net.URLConnection

object h_2 {
    fun w1(path: String) = path.substringBeforeLast('/')

    fun Y2(dialog: Dialog, field: View) {
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        field.requestFocus()
    }

    fun k3(writer: Writer, line: String) {
        writer.write(line)
        writer.write("\n")
    }

    fun s1(path: String): String = URLConnection.guessContentTypeFromName(path) ?: ""

    fun D1(context: Context, value: c4.b_2): String = context.getString(value.id)

    fun D2(database: SQLiteOpenHelper, query: h4.z_2): Cursor =
        database.readableDatabase.rawQuery(query.sql, Array(query.args.size) { query.args[it].toString() })
}

class u_2<T> {
    var k: T? = null
}
