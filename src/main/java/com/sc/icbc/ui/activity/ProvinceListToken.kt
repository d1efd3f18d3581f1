/*
 * Gson type token describing List<ProvinceJsonBean> for parsing province JSON.
 */
package com.sc.icbc.ui.activity

import com.sc.icbc.data.bean.ProvinceJsonBean
import com.google.gson.reflect.TypeToken

class ProvinceListToken : TypeToken<List<ProvinceJsonBean>>()
