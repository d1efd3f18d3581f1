/*
 * Holds a nullable list of cities, each with nullable name, code and pinyin.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

data class CityBean(var dataList: List<DataBean>?):Serializable{
    data class DataBean(var name: String?, var code: String?, var pinyin:String?):Serializable{

    }

}
