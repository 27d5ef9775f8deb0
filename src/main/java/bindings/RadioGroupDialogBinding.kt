/*
 * Wraps a dialog's root view and looks up its radio group once by id.
 */
package bindings

import android.view.View
import android.widget.RadioGroup
import com.xyxy.calendar.R

class RadioGroupDialogBinding(val root: View) {
    val dialogRadioGroup: RadioGroup = root.findViewById(R.id.dialog_radio_group)
}
