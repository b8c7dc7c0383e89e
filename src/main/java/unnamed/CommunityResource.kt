package unnamed

import nl.elmeno.tmobile.capi.model.entity.Community

/**
 * The community resource: the whole response body as one community entity. (unnamed.Community is
 * the community screen, so the resource stands under this name.)
 */
class CommunityResource(response: ExpiringRecord) : BaseResponse(response) {

    val community: Community = Community(response.toJson())
}
