/*
 * Kotlin-style regex helpers over java.util.regex. The public functions forward to implementations
 * that wrap a successful Matcher in a MatcherMatchResult or return null. Other helpers turn match
 * bounds into IntRanges and OR flag values together.
 */
package unnamed

import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.text.MatcherMatchResult

// Public entry points; each forwards to the implementation of the same operation below.

fun Matcher.findMatchAt(index: Int, input: CharSequence): kotlin.text.MatchResult? =
    findMatchFrom(index, input)

fun Matcher.matchWhole(input: CharSequence): kotlin.text.MatchResult? = matchWholeInput(input)

fun MatchResult.rangeOf(): IntRange = matchRange()

fun MatchResult.groupRange(index: Int): IntRange = groupRangeOf(index)

fun Iterable<FlagValue>.combineFlags(): Int = foldFlags()

fun Matcher.findMatchFrom(index: Int, input: CharSequence): kotlin.text.MatchResult? =
    if (!find(index)) null else MatcherMatchResult(this, input)

fun Matcher.matchWholeInput(input: CharSequence): kotlin.text.MatchResult? =
    if (!matches()) null else MatcherMatchResult(this, input)

/**
 * end() is exclusive, so a match that starts at 2 and ends at 5 gives the range 2..4.
 */
fun MatchResult.matchRange(): IntRange = start() until end()

fun MatchResult.groupRangeOf(index: Int): IntRange = start(index) until end(index)

/**
 * Flags with values 2 and 8 fold to 10; an empty iterable gives 0.
 */
fun Iterable<FlagValue>.foldFlags(): Int {
    var flags = 0
    for (flag in this) {
        flags = flags or flag.value
    }
    return flags
}
