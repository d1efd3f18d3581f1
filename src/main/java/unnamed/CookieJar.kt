package unnamed

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Provides **policy** and **persistence** for HTTP cookies.
 *
 * When an HTTP request is about to be sent, [loadForRequest] is invoked to supply cookies for the
 * request. After an HTTP response is received, [saveFromResponse] is invoked to offer cookies for
 * the implementation to accept and store.
 */
interface CookieJar {
    /**
     * Saves `cookies` from an HTTP response to this store according to this jar's policy.
     */
    fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)

    /**
     * Load cookies from the jar for an HTTP request to `url`. This method returns a possibly
     * empty list of cookies for the network request.
     */
    fun loadForRequest(url: HttpUrl): List<Cookie>

    /**
     * NO_COOKIES keeps nothing and supplies nothing, so requests through it never carry cookies,
     * even ones a server just set.
     */
    companion object {
        /** A cookie jar that never accepts any cookies. */
        @JvmField
        val NO_COOKIES: CookieJar = NoCookies()

        private class NoCookies : CookieJar {
            // Offered cookies are dropped, so every later loadForRequest stays empty.
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}
            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                return emptyList()
            }
        }
    }
}
