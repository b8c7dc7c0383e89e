package unnamed

import mtm.feature.subscriptionchange.Group
import mtm.feature.subscriptionchange.SelectedSubscription

/**
 * Builds the groups of rows that one part of the change-subscription screen shows for the current
 * selection (one product group, the single products, the options...).
 */
interface RowProvider {
    fun createGroups(selectedSubscription: SelectedSubscription): List<Group>
}
