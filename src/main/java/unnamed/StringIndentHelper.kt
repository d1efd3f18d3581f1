/*
 * Open subclass of the standard library's StringsKt__IndentKt, so other classes can extend it.
 */
package unnamed

import kotlin.text.StringsKt__IndentKt

open class StringIndentHelper : StringsKt__IndentKt()
