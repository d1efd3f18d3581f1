/*
 * Holds eight nullable text fields that outside code can read but only the class itself can
 * assign, and is Serializable.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

class SuggestBean : Serializable {

    var acceState: String? = null
        private set
    var email: String? = null
        private set
    var createTime: String? = null
        private set
    var title: String? = null
        private set
    var lastTime: String? = null
        private set
    var content: String? = null
        private set
    var answer: String? = null
        private set
    var rowid: String? = null
        private set

    companion object {

        /**
         * Setting the value explicitly stops Java serialization from deriving the version from the
         * class shape.
         */
        private const val serialVersionUID = -8065994291367244434L
    }
}
