/*
 * Pairs an account with a subscription, so that combineLatest emits both together as one Kotlin
 * Pair.
 */
package unnamed

import io.reactivex.rxjava3.functions.BiFunction

object AccountSubscriptionZipper : BiFunction<Account, Subscription, Pair<Account, Subscription>> {

    override fun apply(account: Account, subscription: Subscription): Pair<Account, Subscription> = Pair(account, subscription)

}
