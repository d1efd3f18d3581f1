/*
 * Decides whether any value counts as empty by checking, in turn, for null, String, array,
 * Collection, Map and the Android sparse arrays. The exchange helpers build display strings from
 * that result. Any value of another type, and any non-empty value of the listed types, is treated
 * as not empty.
 */
package com.sc.icbc.utils

import android.util.SparseArray
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.util.SparseLongArray

class EmptyUtil {

    companion object {

        /**
         * Returns `true` if this object is `null` or empty.
         */
        fun isEmpty(o: Any?): Boolean {
            if (o == null) {
                return true
            }
            if (o is String && o.isEmpty()) {
                return true
            }
            // Reflection handles primitive and object arrays alike, so an IntArray of size 0 is
            // empty.
            if (o.javaClass.isArray && java.lang.reflect.Array.getLength(o) == 0) {
                return true
            }
            if (o is Collection<*> && o.isEmpty()) {
                return true
            }
            if (o is Map<*, *> && o.isEmpty()) {
                return true
            }
            if (o is SparseArray<*> && o.size() == 0) {
                return true
            }
            if (o is SparseBooleanArray && o.size() == 0) {
                return true
            }
            if (o is SparseIntArray && o.size() == 0) {
                return true
            }
            // Every other type, numbers and booleans included, ends up as false here.
            return if (o is SparseLongArray) {
                o.size() == 0
            } else false
        }

        /**
         * Returns `true` if this object is not empty.
         */
        fun isNotEmpty(obj: Any): Boolean {
            return !isEmpty(obj)
        }

        @JvmStatic
        fun isNullOrEmpty( list: List<Any?>?):Boolean{
            return list==null||list.isEmpty()
        }
        fun exchangeData(obj: Any) :String{
            // An empty string or collection gives "0"; anything else is printed with toString, so
            // the number 0 also gives "0", through toString.
            return if (isEmpty(obj)){"0"}else obj.toString()
        }

        fun exchangeStr(obj: Any) :String{
            return if (isEmpty(obj)){""}else obj.toString()
        }



    }
}
