package unnamed

abstract class Task(val name: String, val daemon: Boolean = true) {
    var queue: TaskQueue? = null
        /**
         * Only initQueue sets this, so once assigned it never changes.
         */
        private set
    var nextExecuteTime: Long = -1L

    // A task may be placed in only one queue.
    fun initQueue(queue: TaskQueue) {
        // Registering again with the same queue changes nothing.
        if (this.queue === queue) return
        if (this.queue != null) throw IllegalStateException("task is in multiple queues")
        this.queue = queue
    }

    override fun toString() = name

    abstract fun runOnce(): Long
}
