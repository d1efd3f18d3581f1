package com.sc.icbc.utils

import java.util.regex.Pattern

/**
 * Checks of typed text: special characters, emoji, letters-only and Chinese-only input.
 */
object PatternsUtil {

    private val EX_CHAR = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\]")

    private val EMOJI = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\ud83e\\udc00-\\ud83e\\udfff]|[\\u2600-\\u27ff]")

    private val NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z·．.]+$")

    /** True when a name holds anything but Chinese characters, letters and the name dots. */
    @JvmStatic
    fun checkInput(input: String): Boolean = !NAME.matcher(input).matches()

    /** True when the text holds an emoji. */
    @JvmStatic
    fun compileEmoji(input: String): Boolean = EMOJI.matcher(input).find()

    /** True when the text holds a special character. */
    @JvmStatic
    fun compileExChar(input: String): Boolean = EX_CHAR.matcher(input).find()

    /** Drops spaces, tabs and line breaks. */
    @JvmStatic
    fun deleteExChar(input: String): String = input.replace(Regex("[\\s]"), "")

    /** True when the text is letters only. */
    @JvmStatic
    fun compileEn(input: String): Boolean = Pattern.matches("^[A-Za-z]+$", input)

    /** True when the text is Chinese characters only. */
    @JvmStatic
    fun compileCN(input: String): Boolean = Pattern.matches("^[\\u4e00-\\u9fa5]+$", input)
}
