package com.sc.icbc.ui.activity

import com.sc.icbc.data.bean.ProvinceJsonBean
import unnamed.tu

/**
 * This supplies the List<ProvinceJsonBean> type used when reading provinceData.json.
 */
class ProvinceListToken : tu<List<ProvinceJsonBean>>()
