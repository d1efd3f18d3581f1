package unnamed

import com.google.gson.Gson

/**
 * Reads JSON text into a bean through Gson.
 */
class JsonParser {
    fun <T> parse(json: String, clazz: Class<T>): T = Gson().fromJson(json, clazz)
}
