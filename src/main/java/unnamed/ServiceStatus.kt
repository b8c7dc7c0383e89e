/*
 * Lists nine service status values, ending with UNKNOWN.
 */
package unnamed

enum class ServiceStatus {
    ACTIVE,
    INACTIVE,
    DEACTIVE,
    FUTAC,
    PREACTIVE,
    SUSPEND,
    OBSOLETE,
    TRANSFERRED,
    UNKNOWN
}
