/*
 * Immutable request data: required rowId and content, optional filePath defaulting to null.
 */
package com.sc.icbc.data.param

class SuggestAddParam(
    val filePath:String?=null,
    val rowId:String,
    val content:String
) {

}
