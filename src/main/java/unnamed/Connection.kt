package unnamed

/**
 * The connection resource of one line.
 */
class Connection(response: ExpiringRecord) : BaseResponse(response) {
}
