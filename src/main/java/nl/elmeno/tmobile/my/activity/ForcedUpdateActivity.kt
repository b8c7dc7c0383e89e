/*
 * Shows the forced-update screen: onCreate reads the update content from the network client and
 * renders it with Compose inside the bound layout's composeView. The store button opens the store
 * page for the configured id. It shows a toast instead when the id is missing or no app can open
 * the link. The leave button sends the user to the home screen and closes this activity. The
 * Boolean result from resultCallback is ignored.
 */
package nl.elmeno.tmobile.my.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import nl.elmeno.tmobile.my.config.ForceUpdateContent
import unnamed.ActivityForcedUpdateBinding
import unnamed.BaseComposeActivity
import unnamed.CrashlyticsLogger
import unnamed.ForcedUpdateLayout
import unnamed.ForcedUpdateState
import unnamed.DI
import unnamed.LocaleManager
import unnamed.R
import io.reactivex.rxjava3.functions.Consumer

class ForcedUpdateActivity : BaseComposeActivity<ActivityForcedUpdateBinding>() {
    private val tag: String = "ForcedUpdate"

    override val layoutResource: Int
        get() {
            return R.layout.activity_forced_update
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content object is fetched once here and captured by the composable and both click
        // handlers.
        val content: ForceUpdateContent = DI.injector().createNetworkClient().forceUpdateContent
        databinding.composeView.setContent {
            // showNewVersion is true only when the app config value equals "true" ignoring case,
            // so "TRUE" shows it while "yes" or an empty value hides it.
            ForcedUpdateLayout(
                ForcedUpdateState(
                    title = content.getTitle(),
                    description = content.getDescription(),
                    logoUrl = content.logoUrl,
                    buttonText = content.getButtonText(),
                    linkText = content.getLinkText(),
                    showLinkText = content.isShowLinkText,
                    showNewVersion = LocaleManager.model.appConfig.app_TMobile_Android_InformNewVersion.isNotEmpty() &&
                        LocaleManager.model.appConfig.app_TMobile_Android_InformNewVersion.equals(
                            "true",
                            true
                        )
                ),
                onOpenStore = open@{
                    try {
                        if (content.androidUpdateUrl.isNotEmpty()) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + content.androidUpdateUrl)
                                )
                            )
                        } else {
                            Toast.makeText(
                                this@ForcedUpdateActivity,
                                getString(R.string.no_update_url), Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (anfe: ActivityNotFoundException) {
                        CrashlyticsLogger.logFailure(tag, "Exception", anfe)
                        Toast.makeText(
                            this@ForcedUpdateActivity,
                            getString(R.string.no_update_url), Toast.LENGTH_SHORT
                        ).show()
                    }
                },
                onLeave = {
                    startActivity(
                        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    finish()
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the store reports the screen again.
        logScreen("forced_update")
    }

    override fun resultCallback(): Consumer<Boolean> {
        return Consumer { onResultReceived(it) }
    }

    companion object {
        private fun onResultReceived(isChatStarted: Boolean) {
            // the result is not used on this screen
        }
    }
}
