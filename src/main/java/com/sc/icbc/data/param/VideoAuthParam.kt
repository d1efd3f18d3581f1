/*
 * Pairs a read-only, nullable applyNo with a nullable videoCode, compared by value.
 */
package com.sc.icbc.data.param

data class VideoAuthParam(val applyNo:String?,val videoCode:String?)
