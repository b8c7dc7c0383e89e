package unnamed

/** The name the files use for a function of one argument (Kotlin's Function1). */
typealias OneArgFunction<P, R> = (P) -> R
