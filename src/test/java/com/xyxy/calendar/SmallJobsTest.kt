/*
 * Robolectric tests for small dispatch, guard, lambda and locale helpers. Each case calls an entry
 * point with a kind number and compares the outcome with fixed values. The calls list gathers, in
 * order, whatever record and the other callbacks receive.
 */
package com.xyxy.calendar

import android.graphics.Typeface
import android.os.*
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import androidx.compose.ui.text.intl.*
import androidx.compose.ui.text.intl.LocaleList
import androidx.core.os.LocaleListCompat
import app.calendar.actions.MultiCaseLambda
import app.calendar.dispatch.*
import app.calendar.handlers.*
import app.locale.LocaleListHelper
import i0.d1_2
import org.junit.Assert.*
import paint.TextLocaleTarget
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale.FRENCH
import java.util.Locale.GERMAN
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class SmallJobsTest {
    private val calls = ArrayList<Any?>()
    // Passed wherever a callback is taken, so every value it receives lands in calls.
    private val record = { it: Any? -> calls.add(it) }

    @Test
    fun runGuardRunsNextEvenAfterAThrow() {
        val queue = ArrayList<Runnable>()
        // The executor only queues the jobs, and each job is run by hand below.
        val guard = RunGuard { queue.add(it) }
        guard.execute { error("fails") }
        guard.execute { calls.add("b") }
        // The first job's IllegalStateException reaches the caller, yet the second job still runs
        // and records b.
        assertThrows(IllegalStateException::class.java) { queue[0].run() }
        queue[1].run()
        assertEquals(listOf("b"), calls)
    }

    @Test
    fun dispatchKinds() {
        val delegate = subscription.AppDelegate()
        val subscriber = object : subscription.Subscriber {}
        DispatchRunnable(delegate, 1, subscriber).run()
        assertEquals(listOf(subscriber), delegate.holder.subscribers)
        val view = TextView(app)
        DispatchRunnable(ui.ViewUtils(view), 2, Typeface.MONOSPACE).run()
        assertEquals(Typeface.MONOSPACE, view.typeface)
        DispatchRunnable(null, 3, app).run()
        // Kind 3 must schedule a main-looper task between 5000 and 5999 ms ahead.
        assertTrue(shadowOf(Looper.getMainLooper()).nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis() in 5000..5999)
        DispatchRunnable(h4.p_2().apply { b.observerMap["k"] = "v" }, 4, null).run()
        // Kinds 7 and -1 pass their list, and the element of the Kotlin Ref wrapper, to record.
        DispatchRunnable(record, 7, arrayListOf(1)).run()
        DispatchRunnable(record, -1, kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "x" }).run()
        assertEquals(listOf(arrayListOf(1), "x"), calls)
    }

    @Test
    fun lambdaLookupsAndCompletion() {
        // A collection and a map that contain themselves, so the self-reference text of their
        // string forms is checked.
        val self = object : AbstractCollection<Any?>() {
            override val size = 1
            override fun iterator() = listOf<Any?>(this).iterator()
        }
        val map = object : AbstractMap<Any, Any>() {
            override val entries get() = mutableMapOf<Any, Any>("k" to this).entries
        }
        val holder = ha.a_2()
        MultiCaseLambda(21, ga.a_2(ga.a_2(next = ga.a_2(items = listOf(1)))))(holder)
        // Kind 17 takes group 2 of (a)(b) matched on ab, giving b at 1..1. Kind 18 takes the
        // inclusive range 2..4 of abcdef, giving cde.
        assertEquals(listOf("(this Collection)", "k=(this Map)", MatchGroup("b", 1..1), "cde", "n: v", "n: w", listOf(1)), listOf(
            MultiCaseLambda(15, self)(self), MultiCaseLambda(16, map)(map.entries.first()),
            MultiCaseLambda(17, Regex("(a)(b)").find("ab")!!.groups)(2), MultiCaseLambda(18, "abcdef")(2..4),
            MultiCaseLambda(22, ha.f_2(arrayOf("n"), arrayOf(ha.f_2.Value { "v" })))(0),
            MultiCaseLambda(23, ja.k_2(arrayOf("n"), arrayOf(ha.f_2.Value { "w" })))(0), holder.a))
        // A second kind-21 call is expected to leave holder's list empty, which the last assertion
        // checks.
        MultiCaseLambda(21, ga.a_2())(holder)
        MultiCaseLambda(19, y9.f_2(Continuation(EmptyCoroutineContext) { calls.add(it.isSuccess) }))(null)
        val job = fa.g_2()
        MultiCaseLambda(20, job)(null)
        assertEquals(listOf(emptyList<Any>(), true, 0L), listOf(holder.a) + calls + job.count)
    }

    @Test
    fun dateStateMovesResetsAndCallsBack() {
        val state = g0_2(c_2(x.y_2(r9.d_2("lines"))), 5, 2026)
        val date = i_2(3, 2026)
        assertEquals(p_2(state, date, state.c, x.q0_2(r9.d_2("lines"), date)), BackgroundAction(i0.i3_2(date), state, state.c, 0)())
        val month = d1_2(7)
        val year = d1_2(2025)
        // The first two calls report true. The third, given a fresh month holder, reports false,
        // and month and year then hold 5 and 2026.
        assertEquals(listOf(true, true, false), listOf(BackgroundAction(state, month, year)(), BackgroundAction(state, month, year)(), BackgroundAction(state, d1_2(3), year)()))
        assertEquals(listOf(5, 2026), listOf(month.value, year.value))
        val ref = m9.u_2<Any?>().apply { k = 1 }
        val progress = d1_2(3f)
        // Kind 5 should clear ref and set progress to zero. Kind 6 passes v to record and then
        // runs the done callback, and kind 9 resolves the holidays string.
        BackgroundAction(ref, progress, record, 5)()
        BackgroundAction(record, d1_2("v"), { calls.add("done") }, 6)()
        BackgroundAction(record, app, c4.b_2(R.string.holidays), 9)()
        assertEquals(listOf(null, 0f, false, "v", "done", "Holidays"), listOf(ref.k, progress.value) + calls)
    }

    @Test
    fun bringIntoViewShiftsRect() {
        // Packs 100 into both the high and the low 32 bits of one Long.
        val container = t.h_2((100L shl 32) or 100L)
        val bring = BackgroundAction(y.l_2(container), m1.r_2(0L), { y0.d_2(150f, 0f, 170f, 20f) }, 1)
        // The rect's right edge of 170 moves to 100, so 70 comes off both x values, giving
        // 80..100.
        assertEquals(y0.d_2(80f, 0f, 100f, 20f), bring())
        container.G = 0L
        // Once the packed value is zero, the same call must throw IllegalStateException.
        assertThrows(IllegalStateException::class.java) { bring() }
    }

    @Test
    fun poolingListenerRemoved() {
        val view = View(app)
        val listener = p1.n2_2 {}
        val attach = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {}
        }
        val holder = o3.a_2().apply { a.add(listener) }
        // The holder is found through this tag, and kind 2 must empty its listener list.
        view.setTag(R.id.pooling_container_listener_holder_tag, holder)
        BackgroundAction(view, attach, listener, 2)()
        assertTrue(holder.a.isEmpty())
    }

    @Test
    fun platformLocaleListsKeepOrder() {
        // French then German must keep that order, both in LocaleListCompat and on the paint.
        val list = LocaleList(listOf(Locale(AndroidLocale(FRENCH)), Locale(AndroidLocale(GERMAN))))
        assertEquals(LocaleListCompat.create(FRENCH, GERMAN), LocaleListHelper.toLocaleList(list))
        val paint = TextPaint()
        LocaleListHelper.applyTextLocales(TextLocaleTarget(paint), list)
        assertEquals(android.os.LocaleList(FRENCH, GERMAN), paint.textLocales)
    }
}
