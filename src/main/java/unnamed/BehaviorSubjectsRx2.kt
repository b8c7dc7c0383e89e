package unnamed

import io.reactivex.subjects.BehaviorSubject

/** The subject's current value; throws when it has none yet (the RxJava 2 subjects of BaseViewModel's screens). */
fun <T : Any> BehaviorSubject<T>.requireValue(): T =
    requireNotNull(value) { "BehaviorSubject has no value yet" }
