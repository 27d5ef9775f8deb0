package com.xyxy.calendar

import android.view.View
import android.widget.RadioButton
import android.widget.ScrollView
import app.calendar.actions.CustomValueDialog
import app.calendar.actions.DialogHolder
import app.calendar.handlers.BackgroundAction
import bindings.RadioGroupDialogBinding
import com.xyxy.calendar.activities.SettingsActivity
import com.xyxy.calendar.dialogs.EventTypeDialog
import com.xyxy.calendar.handlers.DialogActionHandler
import com.xyxy.calendar.models.EventType
import com.xyxy.calendar.prompts.NeutralActionDialog
import extensions.ContextExtensions
import items.RadioItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private val activity by lazy { buildActivity(SettingsActivity::class.java).setup().get() }
    private val latest get() = ShadowDialog.getLatestDialog() as g.i_2
    private fun softInput(dialog: g.i_2?) = dialog!!.window!!.attributes.softInputMode and 15

    @Test
    fun customValueDialogFocusesItsField() {
        val dialog = CustomValueDialog(activity, 0)
        assertEquals(5, softInput(dialog.dialog))
        assertTrue(dialog.repeatIntervalBinding.dialogCustomRepeatIntervalValue.hasFocus())
        assertNotEquals(5, softInput(CustomValueDialog(activity, 2).dialog))
    }

    @Test
    fun eventTypeSavedOnlyWithTitle() {
        var saved: EventType? = null
        val dialog = EventTypeDialog(activity) { saved = it }
        latest.h(-1).performClick()
        assertEquals("Title cannot be empty", ShadowToast.getTextOfLatestToast())
        dialog.binding.typeTitle.setText("Sport")
        latest.h(-1).performClick()
        assertFalse(latest.isShowing)
        assertEquals(listOf(saved), ContextExtensions.getEventsHelper(app).getEventTypes())
        var dismissed: EventType? = null
        val other = EventTypeDialog(activity, saved, 4) { dismissed = it }
        assertEquals(3, softInput(other.dialog))
        other.dialog!!.dismiss()
        idle()
        assertSame(saved, dismissed)
    }

    @Test
    fun actionDialogRunsItsAction() {
        var ran = false
        DialogActionHandler(activity, "Delete?") { ran = true }
        latest.h(-1).performClick()
        assertTrue(ran && !latest.isShowing)
    }

    @Test
    fun neutralButtonRunsItsAction() {
        var ran = false
        val dialog = NeutralActionDialog(activity, "Remind?", "Later") { ran = true }.dialog!!
        dialog.h(-3).performClick()
        assertTrue(ran && !dialog.isShowing)
        assertTrue(DialogHolder(activity, "Done").dialog!!.isShowing)
    }

    @Test
    fun radioDialogScrollsToCheckedItem() {
        val binding = RadioGroupDialogBinding(View.inflate(activity, R.layout.dialog_radio_group, null))
        repeat(30) { binding.dialogRadioGroup.addView(RadioButton(activity).apply { id = it + 1; text = "$it" }) }
        val scroll = binding.root as ScrollView
        scroll.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 500, 400)
        BackgroundAction(scroll, binding, RadioItem(20, "19"), 7)()
        assertEquals(binding.dialogRadioGroup.findViewById<View>(20).bottom - 400, scroll.scrollY)
        assertTrue(scroll.scrollY > 0)
    }
}
