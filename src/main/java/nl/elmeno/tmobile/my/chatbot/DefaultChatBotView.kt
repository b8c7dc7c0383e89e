/*
 * Provides a ChatBotView that forwards scrolling and input styling to ChatBotViewUtils, sets the
 * refresh indicator colors and opens links through the activity.
 */
package nl.elmeno.tmobile.my.chatbot

import mtm.feature.swipe_refresh.RefreshLayout

import nl.elmeno.tmobile.my.activity.MainActivity

import unnamed.ChatBotBinding
import unnamed.ColorIds
import unnamed.WebPageRequest

class DefaultChatBotView : ChatBotView {

    override fun applyRefreshColors(holder: RefreshLayout) {
        holder.setColorSchemeResources(ColorIds.refreshIndicator)
    }

    override fun onBind(binding: ChatBotBinding) {

    }

    override fun openLink(activity: MainActivity?, url: String, isExternal: Boolean, isNewTab: Boolean) {
        // When the activity is null, no page is opened. Otherwise the external and new-tab flags
        // are passed on together with two fixed false flags.
        activity?.openWebPage(WebPageRequest(url, isExternal, isNewTab, false, false))
    }

    override fun scrollToBottom(binding: ChatBotBinding) {
        ChatBotView.ChatBotViewUtils.scrollToBottomDelayed(this, binding)
    }

    override fun updateInputState(binding: ChatBotBinding, state: ChatBotView.InputState) {
        return ChatBotView.ChatBotViewUtils.applyInputState(this, binding, state)
    }
}
