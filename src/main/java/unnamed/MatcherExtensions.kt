package unnamed

import java.util.regex.Matcher

/**
 * find(from) resets the matcher before searching from that index. Returns null when no match
 * remains.
 */
public fun Matcher.findNext(from: Int, input: CharSequence): MatchResult? =
        if (find(from)) {
            MatcherMatchResult(this, input)
        } else {
            null
        }

/**
 * Attempts to match the entire region against the pattern.
 * @return the [MatchResult] of successful match of the entire region against the pattern, or null if there was no match.
 */
public fun Matcher.matchEntire(input: CharSequence): MatchResult? =
        if (matches()) MatcherMatchResult(this, input) else null


/**
 * end() is exclusive. For example, "bc" in "abcd" has start 1 and end 3, giving 1..2.
 */
public val java.util.regex.MatchResult.range: IntRange
    get() = start() until end()

/**
 * The range of indices in the original string where group [index] was matched.
 *
 * Note: [index] must be in `0` .. groupCount.
 */
public fun java.util.regex.MatchResult.range(index: Int): IntRange =
        start(index) until end(index)
