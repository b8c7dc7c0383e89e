package unnamed

/**
 * A resource read from one API response; its timer is the response's cache time.
 */
abstract class BaseResponse(response: ExpiringRecord) : Timer by CapiResourceDelegate(response)
