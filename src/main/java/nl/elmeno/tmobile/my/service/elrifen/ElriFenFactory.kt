/*
 * Builds an ElriFenViewModel for a banner slot from an interaction context's parameter map. It
 * reads each field by key and falls back to a fixed default when the key is missing. Missing text
 * fields become empty strings, and several identifiers default to "unknown". Optional fields stay
 * null.
 */
package nl.elmeno.tmobile.my.service.elrifen

import android.text.TextUtils
import com.elrifen.ElriFenClient

object ElriFenFactory {
    /**
     * Each parameter value is a list, and only its first element is used. A missing key, an empty
     * list or an empty first string all give null.
     */
    private fun getParameterValue(context: ElriFenClient.InteractionContext, key: String): String? {
        val valueFromContext = context.getParameters()[key] as List<String>?

        return if (valueFromContext != null && valueFromContext.isNotEmpty() && !TextUtils.isEmpty(valueFromContext.first())) {
            valueFromContext.first()
        } else {
            null
        }
    }

    @JvmStatic
    fun viewModel(context: ElriFenClient.InteractionContext, banner: Banner?) = ElriFenViewModel().apply {
        title = getParameterValue(context, "title") ?: ""
        content = getParameterValue(context, "content") ?: ""
        // A null banner throws here, so callers must pass a slot.
        type = banner!!
        order = 0
        image = getParameterValue(context, "content_image")
        ctaUrl = getParameterValue(context, "link_url")
        // The link opens as app-to-web when either link_url_type or apptoweb_auth equals "true".
        // For example, "false" with "true" still sets isApp2Web. Any other combination opens the
        // link in the browser.
        val isAppToWeb = getParameterValue(context, "link_url_type")
                .takeIf { it == "true" } ?: getParameterValue(context, "apptoweb_auth")
                .takeIf { it == "true" }

        if (isAppToWeb != null) {
            isApp2Web = true
        } else {
            isOpenWithBrowser = true
        }

        eventName = getParameterValue(context, "eventName") ?: "Orchestrator Position 4"

        // A link_label value, when present, replaces this text.
        ctaButtonText = getParameterValue(context, "detail_link_url_cta") ?: ""

        getParameterValue(context, "link_label")?.let {
            ctaButtonText = it
        }
        ctaButtonTextForSubscription = getParameterValue(context, "button_text") ?: ""
        // The connectionId value fills both connectionIds and itemId.
        connectionIds = getParameterValue(context, "connectionId") ?: ""
        itemId = getParameterValue(context, "connectionId") ?: ""
        actionId = getParameterValue(context, "actionId") ?: "unknown"
        orchestratorMode = getParameterValue(context, "orchestratorMode") ?: "false"
        positionId = getParameterValue(context, "positionId") ?: "unknown"
        conversion = getParameterValue(context, "conversion")
        interactionId = context.getInteractionId()
        eventType = getParameterValue(context, "eventType")
        analytics = getParameterValue(context, "analytics")
        themeOption = getParameterValue(context, "themeOption")
    }
}
