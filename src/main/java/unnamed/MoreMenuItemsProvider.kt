/*
 * Builds the More menu's data as an RxJava stream. Without resources, it maps the configured
 * account count straight to a MoreMenuInfo. With resources, it zips the count with the current
 * account. MenuItemsLoader then either emits basic info for order accounts or combines four
 * sources through MenuItemsCombiner, re-emitting whenever any of them changes.
 */
package unnamed

import android.annotation.SuppressLint
import mtm.feature.more.more_menu.MoreResourceLoader
import nl.elmeno.tmobile.capi.inappdeals.data.InAppDeals
import nl.elmeno.tmobile.capi.model.resource.LinkedSubscriptions
import nl.elmeno.tmobile.my.config.RemoteConfigSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Function4

class MoreMenuItemsProvider : MoreResourceLoader {

    /**
     * Each count and account pair from the zip becomes its own inner stream through flatMap.
     */
    class MenuItemsLoader(private val capiResources: CapiResources
    ) : Function<Pair<Int, Account>, ObservableSource<out MoreMenuInfo>> {

        /**
         * Loads the menu items based on the account type: an order account only gets the basic items.
         */
        override fun apply(
            countAndAccount: Pair<Int, Account>
        ): ObservableSource<out MoreMenuInfo> = with(countAndAccount) {

            // Order accounts skip the four remote lookups, so their info carries only the count
            // and the account. Every other field keeps whatever default MoreMenuInfo gives it.
            if (second.type == Account.AccountType.ORDER) {
                Observable.just(MoreMenuInfo(
                    userCount = first,
                    account = second
                ))
            } else {
                // combineLatest emits only after each of the four sources has emitted once, then
                // emits again whenever any one of them changes. The combiner receives every source
                // as an Optional.
                Observable.combineLatest(
                    capiResources.customer.get().wrapOptional(),
                    capiResources.linkedSubscriptions.get().wrapOptional(),
                    InAppDealsRepository.loadInAppDeals().wrapOptional(),
                    DI.injector().createNetworkClient().configurableMenuItem.wrapOptional(),
                    MenuItemsCombiner(first, second)
                )
            }
        }
    }

    /**
     * Pairs the count with the account so flatMap gets both as one value. zip matches the nth
     * count with the nth account, so an extra value on either side waits for a partner.
     */
    object MenuAccountPairMapper : BiFunction<Int, Account, Pair<Int, Account>> {
        override fun apply(userCount: Int, account: Account) = userCount to account
    }

    /**
     * Fallback used when load receives no resources; only the user count is filled in.
     */
    object DefaultMenuItemMapper : Function<Int, MoreMenuInfo> {
        override fun apply(userAccountCount: Int) = MoreMenuInfo(userCount = userAccountCount)
    }

    /**
     * Provides the menu items; for an [Account.AccountType.ORDER] account only the basic items,
     * else combined with the customer info. Without resources only the user count is used.
     */
    @SuppressLint("RxLeakedSubscription")
    override fun load(
        capiResources: CapiResources?
    ): Observable<MoreMenuInfo> =
        capiResources?.let { safeCapi ->

            Observable.zip(
                DI.injector().createConfigProvider().accountCount().toObservable(),
                safeCapi.account.get(),
                MenuAccountPairMapper
            ).flatMap(MenuItemsLoader(safeCapi))

        } ?: DI.injector().createConfigProvider().accountCount().map(DefaultMenuItemMapper).toObservable()

    /**
     * Holds the count and account fixed for one inner stream, so every combination reuses them.
     */
    class MenuItemsCombiner(
        private val userCount: Int,
        private val user: Account
    ) : Function4<Optional<CustomerInfo>, Optional<LinkedSubscriptions>, Optional<InAppDeals>, Optional<CustomMenuItem>, MoreMenuInfo> {
        // Reads the app-only deals flag from remote config anew on each emission rather than
        // capturing it once.
        override fun apply(
            customer: Optional<CustomerInfo>,
            linkedSubscription: Optional<LinkedSubscriptions>,
            appDeals: Optional<InAppDeals>,
            customMenuItem: Optional<CustomMenuItem>
        ) =
            MoreMenuInfo(
                userCount = userCount,
                account = user,
                customer = customer.get(),
                appDeals = appDeals.get(),
                showAppOnlyDeals = RemoteConfigSource.isAppOnlyDealsEnabled,
                customMenuItem = customMenuItem.get(),
                linkedSubscriptions = linkedSubscription.get()
            )
    }
}
