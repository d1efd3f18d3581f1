package unnamed

import com.sc.icbc.utils.SPUtil

/**
 * Flags kept in a named preferences file, through SPUtil.
 */
object SpHelper {
    fun getBoolean(fileName: String, key: String): Boolean = SPUtil.getBooleanValueByKey(fileName, key)

    fun put(fileName: String, key: String, value: Any?) = SPUtil.saveValue(fileName, key, value)
}
