/*
 * Wraps one mutable leicode string in a data class with value equality.
 */
package com.sc.icbc.data.bean

data class LEIResignBean(var leicode: String)
