package com.sc.icbc.constant

/**
 * Server addresses and switches. Every address is on one backend host, set by the system property
 * icbc.backend.port (default 18080): http://127.0.0.1:<port>/.
 */
object ConfigConstant {

    val BACKEND_PORT: String = System.getProperty("icbc.backend.port", "18080")

    /**
     * The backend host, ending with "/".
     */
    val HOST = "http://127.0.0.1:$BACKEND_PORT/"

    /**
     * Base of the REST API: the ApiService paths sit right below the host.
     */
    val BASE_URL = HOST

    /**
     * Prefix of the relative paths of uploaded files and images.
     */
    val BASE_URL_HEADER = HOST + "file/"

    /**
     * H5 business pages for enterprises and for persons; callers add the query string.
     */
    val BASE_WEB_URL = HOST + "h5/enterprise"
    val PERSION_ACCOUNT_URL = HOST + "h5/personal"

    /**
     * The video recording service.
     */
    val VIDEO_RECORD_URL = HOST + "video/"

    /**
     * Licence of the OCR engine: none is held.
     */
    val OCR_LICENCE = ""

    /**
     * The login hands over the user info as a UserInfoBean (after face auth), not as JSON text.
     */
    val NEED_LOGIN_FACE_AUTH = true

    /**
     * Colours of the chart slices (shareholders), one per slice.
     */
    val mColors = intArrayOf(
        0xFF3D7EFF.toInt(), 0xFF35C6A6.toInt(), 0xFFFFB23F.toInt(),
        0xFFFF6B6B.toInt(), 0xFF9B7BFF.toInt(), 0xFFB0B7C3.toInt()
    )
}
