/*
 * Queues commands and hands them to the wrapped executor one at a time; scheduleNext starts the
 * head of the queue and clears active when the queue is empty.
 */
package app.calendar.dispatch

import java.util.concurrent.Executor

class RunGuard(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.addLast(DispatchRunnable(this, command))
        if (active == null) scheduleNext()
    }

    @Synchronized
    fun scheduleNext() {
        active = tasks.removeFirstOrNull()?.also { executor.execute(it) }
    }
}
