/*
 * Enumerates the corner shape choices that style tokens, for example in FabTokens, refer to.
 */
package unnamed

enum class CornerShape{
    CornerExtraLarge,
    CornerExtraLargeTop,
    CornerExtraSmall,
    CornerExtraSmallTop,
    CornerFull,
    CornerLarge,
    CornerLargeEnd,
    CornerLargeTop,
    CornerMedium,
    CornerNone,
    CornerSmall;
}
