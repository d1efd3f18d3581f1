package com.sc.icbc.req

import android.content.Context
import com.sc.icbc.constant.ConfigConstant
import com.sc.icbc.utils.DeviceUtil
import com.sc.icbc.utils.PackageUtil
import com.sc.icbc.utils.SPUtil
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.net.Proxy
import java.util.concurrent.TimeUnit
import unnamed.Ipv4FirstDns
import unnamed.PinnedTrustManager
import unnamed.SslHelper
import unnamed.as0
import unnamed.ls0
import unnamed.mn1
import unnamed.nm1
import unnamed.os0
import unnamed.rs0
import unnamed.ym1
import unnamed.zm1

open class RetrofitManager {
    private val clientTag = "OKHttp"
    /**
     * One value serves all three builder timeouts below (c, O, L): 15 seconds each.
     */
    private val timeoutSeconds = 15 // setting connect, write, read timeout
    private val headerInterceptor: ls0 = HeaderInterceptor()

    @Volatile
    private var retrofit: nm1? = null
    private var loggingInterceptor = HttpLoggingInterceptor()
        .d(HttpLoggingInterceptor.Level.NONE)

    /**
     * 获取接口服务对象
     *
     * @param tClass 接口
     * @return 接口实例
     */
    fun <T> getApiService(context: Context, tClass: Class<T>, baseUrl: String = ConfigConstant.BASE_URL): T {
        val nm = getRetrofit(context, baseUrl)!!
        return nm.b(tClass)
    }

    open fun createOkHttpClient(context: Context): os0 {
        var builder: os0.a = os0().D()

        builder = builder.a(headerInterceptor)
            .a(loggingInterceptor)


        builder = builder
            .c(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .O(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .L(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .M(true)
        val ssl = SslHelper.Companion
        val client = builder.N(ssl.getSslSocketFactory(), PinnedTrustManager())
            .J(ssl.getHostnameVerifier())
            .e(Ipv4FirstDns())
            .K(Proxy.NO_PROXY)
            .d(listOf(as0.d, as0.f, as0.e))
            .b()
        client.o().l(10)
        return client
    }

    /**
     * 获取retrofit对象
     */
    private fun getRetrofit(context: Context, baseUrl: String): nm1? {
        // Built once and kept, so baseUrl and context passed on later calls are ignored and every
        // service shares the first base URL.
        if (retrofit == null) {
            retrofit = buildRetrofit(createOkHttpClient(context), baseUrl)
        }
        return retrofit
    }

    private fun buildRetrofit(okHttpClient: os0, baseUrl: String): nm1 {
        val or: nm1.b = nm1.b()
            .c(baseUrl)
            .b(mn1.a())
            .b(zm1.a())
            .a(ym1.d())
            .g(okHttpClient)

        return or.e()
    }


    // Adds the common headers to every request
    private class HeaderInterceptor : ls0 {
        @Throws(IOException::class)
        override fun intercept(chain: ls0.a): rs0 {
            // Headers are read from SPUtil on every request, so a newly stored safeToken or uuid
            // applies from the next call, and timestamp is fresh per request.
            val original = chain.y()
            val builder = original.h()
                .a(
                    "safeToken",
                    SPUtil.getStringValueByKey("key_safeToken")
                )
                .a(
                    "uuid",
                    SPUtil.getStringValueByKey("key_uuid")
                )
                .a("deviceId", DeviceUtil.getUUID())
                .a("appId", "YOUR_APP_ID")
                .a("versions", PackageUtil.versionName)
                .a("timestamp", System.currentTimeMillis().toString())
                .a("appType", "ANDROID")
            builder.a(
                "X-Tag",
                SPUtil.getStringValueByKey("X-Tag-Gray")
            )
            return chain.a(builder.b())
        }
    }

    companion object {
        /**
         * lazy defaults to synchronized, so one RetrofitManager is created even when first calls
         * race.
         */
        private val instance: Lazy<RetrofitManager> = lazy {
            RetrofitManager()
        }


        /**
         * 获取实例 单例模式
         */
        fun getInstance(): RetrofitManager {
            return instance.value
        }
    }
}
