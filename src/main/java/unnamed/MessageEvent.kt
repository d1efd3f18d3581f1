package unnamed

/**
 * One event on the bus: a key naming what happened and an optional payload. Readers use the key
 * as key, action or tag, and the payload as data, value or payload.
 */
class MessageEvent(val key: String?, val data: Any?) {

    val action: String?
        get() = key

    val tag: String?
        get() = key

    val value: Any?
        get() = data

    val payload: Any?
        get() = data
}
