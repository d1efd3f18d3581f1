/*
 * Wraps SharedPreferences for the app: typed reads and writes of single values, plus whole objects
 * kept as Base64 text of Java serialization. Every call opens its file through
 * GbcpApplication.appContext in private mode, and methods without a file name use the shared
 * GLOBAL_FLAG_FILE_NAME file. Writes go through apply, so they reach memory at once and disk
 * later; the write methods other than clearObject are @Synchronized. An object from saveObject is
 * stored under a key equal to its file name and read back with getObject on the same name.
 */
package com.sc.icbc.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import com.sc.icbc.base.GbcpApplication

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object SPUtil{

    /** 默认的保存标志的文件名 */
    private const val GLOBAL_FLAG_FILE_NAME = "GLOBAL_FLAG_FILE_NAME"

    /** 无效的值 */
    private val INVALID_CODE = -1

    @JvmStatic
    fun clearObject(fileName:String){
        // Removes every key in the named file, so an object saved there with saveObject is gone
        // too.
        val editor = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        editor.clear()
        editor.apply()
    }

    @JvmStatic
    fun <T> getObject(fileName:String, clazz:Class<T>): T? {
        // A class without an accessible no-argument constructor makes getObject return null before
        // preferences are read.
        val emptyT = try {
            clazz.newInstance()
        } catch (e: Exception) {
            return null
        }
        return try {
            val preferences = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            val string = preferences.getString(fileName, null)
            // Returns null when nothing was saved; if decoding fails, string2Object returns null
            // and the !! throws, so the catch hands back the fresh emptyT instead.
            if (string!=null) UncheckedUtil.cast<T>(string2Object(string)!!) else null
        } catch (e: Exception) {
            emptyT
        }
    }

    /**
     * 将对象转换为字符串
     *
     * @param obj 对象
     * @return [String]
     */
    private fun object2String(obj: Any): String? {
        val out = ByteArrayOutputStream()
        try {
            val objOut = ObjectOutputStream(out)

            objOut.writeObject(obj)
            // Stored as Base64 text because SharedPreferences holds only primitives and strings.
            // obj must be Serializable. Otherwise writeObject throws an IOException and on the null
            // from this method saveObject leaves the stored value as it was.
            val bytes = Base64.encode(out.toByteArray(), Base64.DEFAULT)
            val strBase64 = String(bytes, Charsets.UTF_8)
            objOut.close()
            return strBase64
        } catch (e: IOException) {
            return null
        }
    }

    @JvmStatic
    @Synchronized
    fun saveObject(fileName: String, obj: Any?) {
        // A null obj is ignored, so it never clears an earlier save; clearObject does that.
        if (obj == null) return
        val editor = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
        val str = object2String(obj) ?: return
        editor.putString(fileName, str)
        editor.apply()
    }

    /**
     * 将字符串转换为对象
     *
     * @param strBase64 对象的编码[String]
     * @return 对象[Object]
     */
    private fun string2Object(strBase64: String): Any? {
        val bytes = strBase64.toByteArray(Charsets.UTF_8)
        // Base64.DEFAULT matches the flag used in object2String, so the text turns back into the
        // same bytes.
        val base64Bytes = Base64.decode(bytes, Base64.DEFAULT)
        val stream = ByteArrayInputStream(base64Bytes)
        var `object`: Any? = null
        try {
            val objIn = ObjectInputStream(stream)
            // Any exception while reading is swallowed and leaves the result null.
            `object` = objIn.readObject()
            objIn.close()
        } catch (e: Exception) {
        }

        return `object`
    }

    fun  getBooleanValueByKey(key: String):Boolean{
        return  getBooleanValueByKey(GLOBAL_FLAG_FILE_NAME, key)
    }

    fun  getFloatValueByKey(key: String):Float{
        return  getFloatValueByKey(GLOBAL_FLAG_FILE_NAME, key)
    }

    /**
     * Unlike the other one-argument getters this reads the global file directly; an empty key or a
     * missing entry gives INVALID_CODE, -1.
     */
    fun  getIntegerValueByKey(key: String):Int{
        return if (!TextUtils.isEmpty(key)) {
            val preferences = GbcpApplication.appContext.getSharedPreferences(GLOBAL_FLAG_FILE_NAME, Context.MODE_PRIVATE)
            preferences.getInt(key, INVALID_CODE)
        } else {
            INVALID_CODE
        }
    }

    /**
     * Same as above but with the caller's default, e.g. (key, 5) on a missing key returns 5.
     */
    fun  getIntegerValueByKey(key: String,defaultValue: Int):Int{
        return if (!TextUtils.isEmpty(key)) {
            val preferences = GbcpApplication.appContext.getSharedPreferences(GLOBAL_FLAG_FILE_NAME, Context.MODE_PRIVATE)
            preferences.getInt(key, defaultValue)
        } else {
            defaultValue
        }
    }

    fun  getLongValueByKey(key: String):Long{
        return  getLongValueByKey(GLOBAL_FLAG_FILE_NAME, key)
    }

    fun  getStringValueByKey(key: String):String{
        return  getStringValueByKey(GLOBAL_FLAG_FILE_NAME, key)
    }


    /**
     * 删除数据
     * @param key
     *
     */
    @Synchronized
    fun removeValue(key: String){
        // An empty key is ignored without touching the file.
        if (!TextUtils.isEmpty(key)) {
            val editor = GbcpApplication.appContext.getSharedPreferences(GLOBAL_FLAG_FILE_NAME, Context.MODE_PRIVATE).edit()
            editor.remove(key)
            editor.apply()
        }

    }

    /**
     * 保存数据到文件
     *
     * @param key
     * 保存值的键
     * @param value
     * 保存的值
     */
    @Synchronized
    fun saveValue(key: String, value: Any?) {
        saveValue(GLOBAL_FLAG_FILE_NAME, key, value)
    }


    /**
     * 获取保存的是否布尔值
     *
     * @param fileName
     * 保存的文件名
     * @param key
     * 保存的键
     * @return 没有保存过返回false, 否则返回具体的值
     */
    fun getBooleanValueByKey(fileName: String, key: String): Boolean {
        // Defaults per getter: Boolean false, Float -1f, Long 0, String empty; each is also
        // returned for an empty key.
        return if (!TextUtils.isEmpty(key)) {
            val preferences = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            preferences.getBoolean(key, false)
        } else {
            false
        }

    }


    /**
     * 获取保存的float类型值
     *
     * @param fileName
     * 保存的文件名
     * @param key
     * 保存的键
     * @return 没有保存过返回-1, 否则返回具体的值
     */
    fun getFloatValueByKey(fileName: String, key: String): Float {
        return if (!TextUtils.isEmpty(key)) {
            val preferences = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // -1f comes from INVALID_CODE, so a stored -1f cannot be told apart from a missing
            // key.
            preferences.getFloat(key, INVALID_CODE.toFloat())
        } else {
            INVALID_CODE.toFloat()
        }

    }


    /**
     * 获取保存的是否长整型值
     *
     * @param fileName
     * 保存的文件名
     * @param key
     * 保存的键
     * @return 没有保存过返回0, 否则返回具体的值
     */
    fun getLongValueByKey(fileName: String, key: String): Long {
        return if (!TextUtils.isEmpty(key)) {
            val preferences = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            preferences.getLong(key, 0L)
        } else {
            0L
        }

    }


    fun getStringValueByKey(fileName: String, key: String): String {
        return if (!TextUtils.isEmpty(key)) {
            val preferences = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE)
            // A missing key gives the empty default, so "" cannot be told apart from a saved empty
            // string.
            return preferences?.getString(key, "") ?: ""
        } else {
            ""
        }

    }


    /**
     * 保存数据到文件
     *
     * @param fileName
     * 指定要保存的文件名
     * @param key
     * 保存值的键
     * @param value
     * 保存的值
     */
    @Synchronized
    fun saveValue(fileName: String, key: String, value: Any?) {

        // Nothing is written for an empty key or a null value, so null does not delete an existing
        // entry; removeValue does that.
        if (!TextUtils.isEmpty(key)) {
            val editor = GbcpApplication.appContext.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit()
            if (value != null) {
                // Only String, Int, Boolean, Float and Long are stored; any other type, e.g. a
                // Double, falls through and the apply below commits no change.
                when (value) {
                    is String -> {
                        editor.putString(key, value)
                    }
                    is Int -> {
                        editor.putInt(key, value)
                    }
                    is Boolean -> {
                        editor.putBoolean(key, value)
                    }
                    is Float -> {
                        editor.putFloat(key, value)
                    }
                    is Long -> {
                        editor.putLong(key, value)
                    }
                }
                editor.apply()
            }

        }

    }
}
