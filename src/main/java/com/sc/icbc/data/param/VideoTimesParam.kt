/*
 * Pairs a read-only, nullable applyNo with a nullable videoNo, compared by value.
 */
package com.sc.icbc.data.param

data class VideoTimesParam(val applyNo:String?,val videoNo:String?)
