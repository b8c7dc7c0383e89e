package unnamed

/**
 * The lambda supplies 1.0f wherever no other value is provided.
 */
val defaultScale: ProvidableLocal<Float> = localOf { 1.0f }
