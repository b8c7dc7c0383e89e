package unnamed

import io.reactivex.rxjava3.functions.BiFunction

/**
 * Pairs the latest account with the latest subscription details for combineLatest, without
 * changing either.
 */
object AccountSubscriptionZipper : BiFunction<Account, SubscriptionDetails, Pair<Account, SubscriptionDetails>> {

    override fun apply(account: Account, subscription: SubscriptionDetails): Pair<Account, SubscriptionDetails> = Pair(account, subscription)

}
