/*
 * Shows two terms rows, one for cookie usage and one for the general terms, and lets the sign-up
 * flow move on only once the general-terms flag on authHelper is set. onCreateView fills the
 * shared `terms` list, binds each row to its item, then wires the two buttons. Toggling a row
 * writes its authHelper flag and may hide the error banner. Continue either marks the rows in
 * error and shows the banner, or stores the cookie choice and opens the next step. The details
 * button renders a Compose bottom sheet that lists the same `terms` entries and opens a tapped
 * entry's URL in another app.
 */
package mtm.feature.authentication.fragment

import unnamed.DI
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.view.isVisible
import mtm.feature.authentication.AuthStep
import nl.elmeno.tmobile.my.view.TermView
import unnamed.FragmentCreateAccountTermsBinding
import unnamed.ButtonComponent
import unnamed.Dimens
import unnamed.BottomSheet
import unnamed.BottomSheetItem
import unnamed.BottomSheetState
import unnamed.TextFormatter
import unnamed.Theme
import unnamed.AppButtonProperties
import unnamed.BottomSheetProperties
import unnamed.BottomSheetType
import unnamed.Layouts
import unnamed.LocalAppColors
import unnamed.Strings
import unnamed.AppTheme
import unnamed.buttonTextStyle
import unnamed.toAbsoluteUrl

class CreateAccountTermsFragment : AbstractAuthenticationFragment<FragmentCreateAccountTermsBinding>() {
    /**
     * Page logger for this class; its page view is sent from onResume, so each return to the
     * screen logs it again.
     */
    private val tracker = DI.injector().createPageLogger(CreateAccountTermsFragment::class.java)

    /**
     * Reads authHelper.hasAcceptedTerms. This one flag decides both whether the error banner shows
     * and whether Continue moves on.
     */
    private val hasAcceptedCookies: Boolean
        get() = authHelper.hasAcceptedTerms

    override val screenName: String
        get() = "inloggen_gebruikersvoorwaarden"

    override val layoutId: Int
        get() = Layouts.fragment_create_account_terms

    /**
     * Filled by populateTerms in the order cookie, then general. The bottom sheet uses each item's
     * index here as its id, so the order and contents must not change while the sheet is shown.
     */
    private val terms = mutableListOf<TermView.TermItem>()

    /**
     * The clicked view is ignored; all the work, including navigation, happens in
     * updateTermsVisibility.
     */
    private fun onContinueClicked(view: View) {
        updateTermsVisibility()
    }

    private fun onDetailsClicked(view: View) {
        // Sets the content again on every click, and renderTermsContent builds its sheet state as
        // Visible, so the sheet shows again after an earlier dismiss.
        binding.composeView.setContent {
            renderContent()
        }
    }


    private fun populateTerms() {
        // Without a context this returns before touching the list or the rows, so both rows keep
        // whatever model they had.
        val context = context ?: return

        // The cookie item is seeded from hasAcceptedCookieUsage and the general item from
        // hasAcceptedTerms. These are the same flags their callbacks write.
        val hasAcceptedCookies = authHelper.hasAcceptedTerms
        val hasAcceptedTerms = authHelper.hasAcceptedCookieUsage

        // Cleared first so a repeat call leaves no duplicates, and the sheet indices stay 0 for
        // cookie and 1 for general.
        terms.clear()
        terms.add(
            TermView.TermItem(
                title = context.getString(Strings.terms_item_cookie_title),
                description = context.getString(Strings.terms_item_cookie_link),
                url = context.getString(Strings.terms_item_cookie_url),
                isAccepted = hasAcceptedTerms
            ) {
                // hideTermsSection only hides the banner when the general-terms flag is already
                // true, so accepting cookies alone leaves the banner shown.
                authHelper.hasAcceptedCookieUsage = it
                hideTermsSection()
            })
        // terms.last() is the item just added, so each row gets its own item.
        binding.cookieTerm.setModel(terms.last())

        terms.add(
            TermView.TermItem(
                title = context.getString(Strings.terms_item_general_title),
                description = context.getString(Strings.subscription_terms),
                url = context.getString(Strings.terms_item_general_url),
                isAccepted = hasAcceptedCookies,
            ) {
                // Accepting here hides the banner at once; unchecking does not bring it back until
                // Continue is pressed again.
                authHelper.hasAcceptedTerms = it
                hideTermsSection()
            })
        binding.generalTerm.setModel(terms.last())
    }

    /**
     * When hasAcceptedTerms is false, both rows are marked in error and the banner is shown. Only
     * that flag allows moving on.
     */
    private fun updateTermsVisibility() {
        // Example: with the general flag false, showTerms is true, so both rows refresh into their
        // error state, the banner shows and no step is opened.
        val showTerms = hasAcceptedCookies.not()

        if (showTerms) {
            binding.cookieTerm.refreshState()
            binding.generalTerm.refreshState()
        }

        binding.termsError.isVisible = showTerms

        // The cookie choice does not block moving on: it is stored as the string "true" or
        // "false", and the next step then opens either way.
        if (hasAcceptedCookies) {
            storeValue("did_accept_cookies", if (authHelper.hasAcceptedCookieUsage) "true" else "false")
            openStep(AuthStep.CreateAccountTermsStep.nextStep())
        }
    }

    private fun bindViews() {
        // Without a context nothing is bound, so neither button responds.
        context ?: return

        TextFormatter.format(binding.title, Theme.current().titleStyle())


        binding.continueButton.setOnClickListener(::onContinueClicked)
        binding.showTermsButton.setOnClickListener(::onDetailsClicked)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        if (view == null)
            return null

        // The list is filled before the buttons are bound, so the sheet opened by the details
        // button already holds both items.
        populateTerms()
        bindViews()
        return view
    }

    override fun onResume() {
        super.onResume()

        tracker.trackPageView()
    }

    /**
     * This only ever hides the banner; showing it is left to updateTermsVisibility.
     */
    private fun hideTermsSection() {
        val allTermsApproved = hasAcceptedCookies
        if (allTermsApproved) {
            binding.termsError.isVisible = false
        }
    }

    @Composable
    private fun renderContent() {
        AppTheme {
            renderTermsContent()
        }
    }

    @Composable
    private fun renderTermsContent() {
        // Not remembered: every composition of this function starts with the sheet open
        val state = mutableStateOf<BottomSheetState>(BottomSheetState.Visible)
        // Each item's id is its index in `terms`; the click handler gets that index to look up the URL.
        BottomSheet(
            bottomSheetActionState = state,
            bottomSheetProperties = BottomSheetProperties(
                bottomSheetType = BottomSheetType.DIALOG,
                bottomSheetAction = {
                    renderDialog {
                        // The Close button hides the sheet by writing to the same state object
                        // that BottomSheet was given.
                        state.value = BottomSheetState.Hidden
                    }
                },
                bottomSheetItems = terms.mapIndexed { index, term -> BottomSheetItem(index, term.title) },
                onBottomSheetItemClick = {
                    val uri = Uri.parse(terms[it].url.toAbsoluteUrl())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    requireActivity().startActivity(intent)
                },
                onBottomSheetDismissed = {
                    state.value = BottomSheetState.Hidden
                },
            )
        )
    }

    @Composable
    private fun renderDialog(onDismiss: () -> Unit) {
        val text = resources.getString(Strings.general_close)

        ButtonComponent(
            AppButtonProperties(
                buttonText = text,
                buttonBackground = LocalAppColors.current.primary,
                textStyle = buttonTextStyle().copy(color = LocalAppColors.current.onPrimary),
                modifier = Modifier
                    .height(Dimens.buttonHeight)
                    .fillMaxWidth()
                    .padding(bottom = Dimens.spacingLarge),
                isEnabled = true,
            )
        ) {
            onDismiss()
        }

    }
}
