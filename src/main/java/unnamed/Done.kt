package unnamed

/**
 * The login presenters' one event: the login finished with [result], and the screen hands it on to
 * the authentication result handler.
 */
data class Done(val result: LoginResult)
