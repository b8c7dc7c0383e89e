package unnamed

/** The library's Pair under the name the files give it (see [to] in Pair.kt). */
typealias BundlePair<A, B> = Pair<A, B>
