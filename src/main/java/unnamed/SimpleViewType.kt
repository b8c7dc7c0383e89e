/*
 * Provides the single view holder factory that binds ChatMessageOutgoingItem to the
 * item_chat_message_outgoing layout.
 */
package unnamed

object SimpleViewType :
    BindingViewHolderFactory<ChatMessageOutgoingItem, OutgoingBinding>(
        R.layout.item_chat_message_outgoing,

        ) {

}
