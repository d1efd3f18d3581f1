/*
 * Wraps a ResultSupplier as a Task that invokes it once per run and returns -1.
 */
package unnamed

internal class CallbackTask(
    private val action: ResultSupplier,
    val tag: String?,
    val daemon2: Boolean,
    name: String?,
    daemon: Boolean
) : Task(name, daemon) {

    override fun runOnce(): Long {
        action.invoke()
        return -1L
    }
}
