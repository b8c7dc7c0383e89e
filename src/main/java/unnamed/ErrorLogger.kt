package unnamed

/**
 * Shared error consumer for subscribeTo streams. It logs under the same "Session" tag as
 * CapiSession.
 */
internal val errorLog = g71<Throwable> { throwable ->
    CrashlyticsLogger.logError("Session", throwable.message, throwable)
}
