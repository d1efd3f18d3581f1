/*
 * Nests documents three levels deep: each User has a uuid and CompanyInfo entries, and each
 * CompanyInfo lists its CompanyDoc files.
 */
package com.sc.icbc.data.bean

import java.io.Serializable

/**
 * 公司相关文档数据类
 */
data class CompanyDocBean(
    val users: List<User>? = null
) : Serializable {

    data class User(
        val companyInfos: List<CompanyInfo>? = null,
        val uuid: String? = null
    ) : Serializable {

        data class CompanyInfo(
            val company: String? = null,
            val companyDocs: List<CompanyDoc>? = null
        ) : Serializable {

            /**
             * Every field here and above defaults to null, so partial data still constructs.
             */
            data class CompanyDoc(
                val fileId: String? = null,
                val fileName: String? = null,
                val filePath: String? = null
            ) : Serializable

        }
    }

}
