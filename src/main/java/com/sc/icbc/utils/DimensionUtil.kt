package com.sc.icbc.utils

import android.content.Context
import android.util.TypedValue

/**
 * Converts dp and sp sizes to pixels with the context's display metrics.
 */
object DimensionUtil {

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    @JvmStatic
    fun spToPx(sp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.resources.displayMetrics)
    }
}
