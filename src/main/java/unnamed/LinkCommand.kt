/*
 * Translates each LinkRequest case into the LinkAction with the same meaning, copies its fields in
 * order, and wraps the action in a LinkSubscription body. The when is an expression without an
 * else, so a new LinkRequest case fails to compile until it is mapped here.
 */
package unnamed

import com.sybelix.tmnl.model.request.LinkAction
import com.sybelix.tmnl.model.request.LinkSubscription

/**
 * A [LinkRequest] as the linked-subscriptions call sends it: the same action in the request
 * model's [LinkAction], wrapped in its [LinkSubscription] body.
 */
fun LinkCommand(request: LinkRequest): LinkSubscription = LinkSubscription(
    when (request) {
        is LinkRequest.VerifyCode -> LinkAction.VerifyCode(request.code, request.iBan, request.houseNumber, request.postalCode, request.dob)
        is LinkRequest.VerifyIBan -> LinkAction.VerifyIBan(request.iBan, request.houseNumber, request.postalCode, request.dob)
        LinkRequest.TryAddFixed -> LinkAction.TryAddFixed
        // TryAddFixed and AutoLink carry no data, so they are matched by value, and AutoLink
        // becomes FixedAutoLink.
        LinkRequest.AutoLink -> LinkAction.FixedAutoLink
        is LinkRequest.Favorite -> LinkAction.Favorite(request.linkId, request.add)
        is LinkRequest.Alias -> LinkAction.Alias(request.linkId, request.alias)
        is LinkRequest.Delete -> LinkAction.Delete(request.linkId)
        is LinkRequest.Add -> LinkAction.Add(request.phoneNumber, request.verificationCode)
        is LinkRequest.AddFixed -> LinkAction.AddFixed(request.postalcode, request.houseNumber, request.dateOfBirth, request.verificationCode)
    }
)
