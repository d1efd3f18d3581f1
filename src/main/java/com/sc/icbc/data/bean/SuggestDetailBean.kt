/*
 * Holds one feedback suggestion and its follow-up entries as nullable fields that all default to
 * null, so an instance can be built from any subset of values. Follow-ups sit in suggestAddList,
 * which may itself be null.
 */
package com.sc.icbc.data.bean

//反馈建议
data class SuggestDetailBean(
    val `acceState`: String? = null,
    val `answer`: String? = null,
    val `appId`: String? = null,
    val `content`: String? = null,
    val `createTime`: String? = null,
    val `email`: String? = null,
    val `filePath`: String? = null,
    val `lastTime`: String? = null,
    val `parentId`: Any? = null,
    val `personPartid`: String? = null,
    val `personRowid`: String? = null,
    val `rowId`: String? = null,
    val `state`: String? = null,
    val suggestAddList: List<SuggestAdd>? = null,
    val `title`: String? = null
) {

    /**
     * Repeats the outer fields except suggestAddList, so follow-ups nest only one level deep;
     * parentId is typed String here but Any? on the outer record.
     */
    data class SuggestAdd(
        val `acceState`: String? = null,
        val `answer`: String? = null,
        val `appId`: String? = null,
        val `content`: String? = null,
        val `createTime`: String? = null,
        val `email`: String? = null,
        val `filePath`: String? = null,
        val `lastTime`: String? = null,
        val `parentId`: String? = null,
        val `personPartid`: String? = null,
        val `personRowid`: String? = null,
        val `rowId`: String? = null,
        val `state`: String? = null,
        val `title`: String? = null
    )
}
