package unnamed

import io.reactivex.subjects.PublishSubject

/** The subject a screen sends its inputs to its model through (RxJava 2, as the models read them). */
typealias EventSubject<T> = PublishSubject<T>
