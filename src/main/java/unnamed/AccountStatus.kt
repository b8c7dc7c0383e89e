package unnamed

/**
 * The standing of the customer's account, read with the other payment documents before the invoice
 * pop-up is considered.
 */
class AccountStatus(response: ExpiringRecord) : BaseResponse(response)
