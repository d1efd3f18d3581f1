/*
 * Hands out API interface implementations from a lazily created singleton that caches one
 * Retrofit. getApiService asks getRetrofit for an instance matching the base URL. On a miss,
 * createOkHttpClient builds a new client, and buildRetrofit wraps it with scalar and Gson
 * converters and an RxJava2 call adapter. Only the latest base URL is kept, so alternating between
 * two URLs rebuilds the client on every switch.
 */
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
import unnamed.InterleavedDns
import unnamed.PinnedTrustManager
import unnamed.SslHelper
import okhttp3.ConnectionSpec
import okhttp3.Interceptor
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.Retrofit
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class RetrofitManager {
    private val clientTag = "OKHttp"
    /**
     * One value serves all three builder timeouts below (connect, write, read): 15 seconds each.
     */
    private val timeoutSeconds = 15 // setting connect, write, read timeout
    private val headerInterceptor: Interceptor = HeaderInterceptor()

    /**
     * Volatile makes a newly built instance visible to other threads. getRetrofit copies the field
     * into a local so that the null check and the baseUrl comparison see one object.
     */
    @Volatile
    private var retrofit: Retrofit? = null
    /**
     * Level NONE lets requests pass through without anything being logged.
     */
    private var loggingInterceptor = HttpLoggingInterceptor()
        .setLevel(HttpLoggingInterceptor.Level.NONE)

    /**
     * 获取接口服务对象
     *
     * @param tClass 接口
     * @return 接口实例
     */
    fun <T> getApiService(context: Context, tClass: Class<T>, baseUrl: String = ConfigConstant.BASE_URL): T {
        // Both paths of getRetrofit return a non-null Retrofit, so the !! does not throw.
        val nm = getRetrofit(context, baseUrl)!!
        return nm.create(tClass)
    }

    /**
     * This method is open so that a subclass can supply another client. It runs on every rebuild,
     * so each rebuild creates a new client.
     */
    open fun createOkHttpClient(context: Context): OkHttpClient {
        var builder: OkHttpClient.Builder = OkHttpClient().newBuilder()

        builder = builder.addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)


        builder = builder
            .connectTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .writeTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds.toLong(), TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
        // Listing CLEARTEXT beside the two TLS specs lets the client reach http as well as https
        // base URLs.
        val client = builder.sslSocketFactory(SslHelper.getSslSocketFactory(), PinnedTrustManager())
            .hostnameVerifier(SslHelper.getHostnameVerifier())
            .dns(InterleavedDns())
            .proxy(Proxy.NO_PROXY)
            .connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT, ConnectionSpec.COMPATIBLE_TLS))
            .build()
        // This raises OkHttp's per-host concurrency limit from its default of 5 to 10.
        client.dispatcher().setMaxRequestsPerHost(10)
        return client
    }

    /**
     * 获取retrofit对象
     */
    private fun getRetrofit(context: Context, baseUrl: String): Retrofit? {
        // Kept and reused while baseUrl matches the cached instance; rebuilt when a different
        // base URL is requested. context is only used when building.
        val current = retrofit
        if (current == null || current.baseUrl().toString() != baseUrl) {
            val built = buildRetrofit(createOkHttpClient(context), baseUrl)
            retrofit = built
            return built
        }
        return current
    }

    private fun buildRetrofit(okHttpClient: OkHttpClient, baseUrl: String): Retrofit {
        // Scalars is added before Gson, so String and primitive bodies are handled as plain text,
        // and every other type falls through to Gson.
        val or: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)

        return or.build()
    }


    // Adds the common headers to every request
    private class HeaderInterceptor : Interceptor {
        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Every request is copied and rebuilt here, so the token, uuid and timestamp are read
            // fresh for each call.
            val original = chain.request()
            val builder = original.newBuilder()
                .addHeader(
                    "safeToken",
                    SPUtil.getStringValueByKey("key_safeToken")
                )
                .addHeader(
                    "uuid",
                    SPUtil.getStringValueByKey("key_uuid")
                )
                .addHeader("deviceId", DeviceUtil.getUUID())
                .addHeader("appId", "YOUR_APP_ID")
                .addHeader("versions", PackageUtil.getVersionName())
                .addHeader("timestamp", System.currentTimeMillis().toString())
                .addHeader("appType", "ANDROID")
            builder.addHeader(
                "X-Tag",
                SPUtil.getStringValueByKey("X-Tag-Gray")
            )
            return chain.proceed(builder.build())
        }
    }

    companion object {
        /**
         * lazy initialises under a lock by default, so concurrent first calls to getInstance share
         * one RetrofitManager.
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
