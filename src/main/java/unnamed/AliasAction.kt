package unnamed

/** The one-shot results of the alias detail screen, each shown as a dialog. */
sealed class AliasAction

object AliasSavedAction : AliasAction()

object AliasRemovedAction : AliasAction()

object AliasFailedAction : AliasAction()
