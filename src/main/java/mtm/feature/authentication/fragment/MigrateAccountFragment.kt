/*
 * Offers three choices on an account-migration screen, each tied to one button in onCreateView.
 * Skip shows an info dialog through host, later opens the login step, and migrate clears the
 * stored subscription and username on LocaleManager.model before ending authentication through
 * host. On every resume the migration details are read from the host intent. If they say the
 * password changed, skip is hidden and later is shown.
 */
package mtm.feature.authentication.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import mtm.feature.authentication.AuthStep
import unnamed.FragmentMigrateAccountBinding
import unnamed.AuthenticationTemplate
import unnamed.Layouts
import unnamed.LocaleManager
import unnamed.LoginMigrationModel
import unnamed.Strings
import unnamed.TermsDialogOptions

class MigrateAccountFragment : AbstractAuthenticationFragment<FragmentMigrateAccountBinding>() {
    override val layoutId: Int = Layouts.fragment_migrate_account

    private fun onSkipClicked(view: View) {
        showMigrationInfo()
    }

    private fun onLaterClicked(view: View) {
        navigateToMigration()
    }

    private fun onMigrateClicked(view: View) {
        clearMigrationData()
    }

    /**
     * Both values are nulled before finishAuthentication, so anything that reads them after that
     * call sees null.
     */
    private fun clearMigrationData() {
        LocaleManager.model.lastUsedSubscription = null
        LocaleManager.model.activeUsername = null

        host.finishAuthentication()
    }

    /**
     * Only the title text comes from this fragment. The flags hide the button container and show
     * an action, a subtitle and extra margin.
     */
    private fun showMigrationInfo() {
        host.showDialog(
            TermsDialogOptions(
                title = getString(Strings.migration_info_title),
                showButtonContainer = false,
                showAction = true,
                showSubTitle = true,
                showExtraMargin = true
            )
        )
    }

    private fun navigateToMigration() {
        // Moves the flow to AuthStep.LoginAccountStep.
        openStep(AuthStep.LoginAccountStep)
    }

    private fun bindClickListeners() {
        binding.skipButton.setOnClickListener(::onSkipClicked)
        binding.laterButton.setOnClickListener(::onLaterClicked)
        binding.migrateButton.setOnClickListener(::onMigrateClicked)
    }

    override val screenName: String
        get() = "account_migration"

    override val template: AuthenticationTemplate
        get() = AuthenticationTemplate.MAGENTA

    private fun setupViews() {

        bindClickListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // A null view from the base class is passed back with no listeners bound.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null)
            return null

        setupViews()

        return view
    }

    override fun onResume() {
        super.onResume()

        // Android 13 (TIRAMISU) and later use the typed getParcelableExtra overload; older
        // versions use the generic one.
        val passwordMigrationDetails = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            host.intent.getParcelableExtra(
                "user_migration_details",
                LoginMigrationModel::class.java
            )
        } else {
            host.intent.getParcelableExtra<LoginMigrationModel>("user_migration_details")
        }

        // A missing extra counts as not changed, so the buttons keep the visibility set in the
        // layout.
        val isPasswordChanged = passwordMigrationDetails?.isPasswordChanged ?: false

        // Nothing resets the buttons when the flag is false, so skip stays hidden for this view
        // once a resume has hidden it.
        if (isPasswordChanged) {
            binding.skipButton.isVisible = false
            binding.laterButton.isVisible = true
        }
    }
}
