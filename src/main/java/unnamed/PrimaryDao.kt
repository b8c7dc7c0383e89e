package unnamed

/**
 * The DAO of the `Data` table (values kept per user, line and key). No query of it is called yet.
 */
interface PrimaryDao
