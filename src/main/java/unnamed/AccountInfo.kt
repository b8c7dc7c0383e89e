package unnamed

import mtm.feature.aanvuller.Zone

/**
 * What the roaming bundles screen's view model starts from: the line's link id, the header text
 * (null for none), the analytics source, the zone variant and the two purchase-timeout flags that
 * TimeoutInput also carries.
 */
class AccountInfo(
    val clientKey: String?,
    val header: UiText?,
    val source: String?,
    val zone: Zone,
    val isOverrideSsd: Boolean,
    val noActiveTimeout: Boolean
)
