package unnamed

/**
 * Rate plan tiers, listed by descending [level].
 */
enum class RatePlanTier(val level: Long) {
    /**
     * Entries are declared from the highest level down, so declaration order matches level order.
     */
    ROAMING_PASSES_NON_EU(100),
    UNLIMITED_24(99),
    MAIN_RATE_PLAN_NL(98),
    MAIN_RATE_PLAN_MULTI_ZONE(96),
    FLEX_CAP(94),
    SLOW_SPEED(92),
    DATA_MUSIC(90),
    ROAMING_PASSES(88),
    PAY_PER_MB(86);
}
