/*
 * No-op action, used as the failure dialog's secondary-button click.
 */
package nl.elmeno.tmobile.my.forgotpassword.email

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
