package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts activities, with the extras given as name to value pairs.
 */
object IntentUtil {

    @JvmStatic
    fun start(context: Context, clazz: Class<*>) {
        startActivity(context, clazz)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, clazz: Class<*>, params: Array<Pair<String, Any?>> = emptyArray()) {
        val intent = Intent(context, clazz)
        fillIntentArguments(intent, params)
        // A context that is not an activity can only start one in a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * Puts each pair into the intent under the type its value has. A null value puts a null
     * Serializable, which reads back as null.
     */
    @JvmStatic
    fun fillIntentArguments(intent: Intent, params: Array<Pair<String, Any?>>) {
        params.forEach {
            when (val value = it.second) {
                null -> intent.putExtra(it.first, null as Serializable?)
                is Int -> intent.putExtra(it.first, value)
                is Long -> intent.putExtra(it.first, value)
                is CharSequence -> intent.putExtra(it.first, value)
                is Float -> intent.putExtra(it.first, value)
                is Double -> intent.putExtra(it.first, value)
                is Char -> intent.putExtra(it.first, value)
                is Short -> intent.putExtra(it.first, value)
                is Boolean -> intent.putExtra(it.first, value)
                is Bundle -> intent.putExtra(it.first, value)
                is Parcelable -> intent.putExtra(it.first, value)
                is Serializable -> intent.putExtra(it.first, value)
                is IntArray -> intent.putExtra(it.first, value)
                is LongArray -> intent.putExtra(it.first, value)
                is BooleanArray -> intent.putExtra(it.first, value)
                is ByteArray -> intent.putExtra(it.first, value)
                else -> throw IllegalArgumentException("Intent extra ${it.first} has wrong type ${value.javaClass.name}")
            }
        }
    }
}
