/*
 * Wraps one required imgStr String; as a plain class, equality is by identity.
 */
package com.sc.icbc.data.param

class SuggestUploadParam(
    val imgStr:String
) {
}
