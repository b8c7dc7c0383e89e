/*
 * Lists the two promotional banner slots. Each slot delegates its current and last view model, and
 * its view teardown, to its own holder object. Each entry also owns a BehaviorSubject through
 * which new models are published to observers. The companion functions act on every slot at once:
 * they gather models, destroy views, or reset both the cached models and the stream.
 */
package nl.elmeno.tmobile.my.service.elrifen

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

enum class Banner {
    /**
     * Reads and clears the view models held by OneIdLevelMobileBanner.
     */
    DASHBOARD_BANNER {
        override val viewModel: ElriFenViewModel?
            get() = OneIdLevelMobileBanner.viewModel
        override val lastViewModel: ElriFenViewModel?
            get() = OneIdLevelMobileBanner.lastViewModel

        override fun destroyView() {
            OneIdLevelMobileBanner.destroyView()
        }

        override fun clearCache() {
            OneIdLevelMobileBanner.viewModel = null
            OneIdLevelMobileBanner.lastViewModel = null
        }
    },

    /**
     * Reads and clears the view models held by MobileOverviewPageBanner.
     */
    OVERVIEW_BANNER {
        override val viewModel: ElriFenViewModel?
            get() = MobileOverviewPageBanner.viewModel
        override val lastViewModel: ElriFenViewModel?
            get() = MobileOverviewPageBanner.lastViewModel

        override fun destroyView() {
            MobileOverviewPageBanner.destroyView()
        }

        override fun clearCache() {
            MobileOverviewPageBanner.viewModel = null
            MobileOverviewPageBanner.lastViewModel = null
        }
    };

    /**
     * The subject is replaced by `clear()`. A stream obtained from `observable()` before that call
     * completes and does not receive later models, so observers must subscribe again. A
     * BehaviorSubject replays its latest model to each new subscriber.
     */
    private var subject: BehaviorSubject<ElriFenViewModel> = BehaviorSubject.create()

    abstract val viewModel: ElriFenViewModel?
    abstract val lastViewModel: ElriFenViewModel?

    fun observable(): Observable<ElriFenViewModel> = subject

    fun publish(model: ElriFenViewModel?) {
        // A null model is ignored, so the subject keeps its previous value.
        model?.let(subject::onNext)
    }

    fun clear() {
        subject.onComplete()
        subject = BehaviorSubject.create()
    }

    abstract fun destroyView()
    abstract fun clearCache()

    companion object {
        // Slots whose getter returns null are skipped. If only the dashboard has a model, the list
        // holds one element.
        private fun getModels(getter: (Banner) -> ElriFenViewModel?): List<ElriFenViewModel> =
                values().mapNotNull(getter).toList()

        val viewModels: List<ElriFenViewModel>
            get() = getModels(Banner::viewModel)

        val lastViewModels: List<ElriFenViewModel>
            get() = getModels(Banner::lastViewModel)

        fun destroyViewModels() {
            values().forEach {
                it.destroyView()
            }
        }

        fun removeCache(banner: Banner) {
            // The lookup compares against the same constant, so a non-null banner is always found.
            values().find { it == banner }?.let {
                it.clearCache()
                it.clear()
            }
        }

        // Each slot drops its cached models first, then completes and replaces its stream.
        fun removeCache() {
            values().forEach {
                it.clearCache()
                it.clear()
            }
        }
    }
}
