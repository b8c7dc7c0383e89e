/*
 * Decides how the more menu state is loaded: the companion returns a MoreMenuItemsProvider, whose
 * load turns possibly null resources into an Observable of MoreMenuInfo.
 */
package mtm.feature.more.more_menu

import io.reactivex.rxjava3.core.Observable
import unnamed.CapiResources
import unnamed.MoreMenuInfo
import unnamed.MoreMenuItemsProvider

interface MoreResourceLoader {

    companion object MoreResourceLoaderFactory {

        fun createLoader(): MoreResourceLoader {
            return MoreMenuItemsProvider()
        }
    }

    fun load(capiResources: CapiResources?): Observable<MoreMenuInfo>
}
