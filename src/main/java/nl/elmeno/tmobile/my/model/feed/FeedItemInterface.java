/*
 * Read-only view of a feed entry: a kind, a number, text and an untyped payload, with the nested
 * Type enum listing the possible kinds.
 */
package nl.elmeno.tmobile.my.model.feed;

public interface FeedItemInterface {
    Type getType();
    int getNumber();
    String getText();
    Object getPayload();

    public enum Type
    {
        NONE,
        SERVICE_MESSAGE,
        NDP,
        FUP,
        CALLSTATUS,
        CAMPAIGN,
        ADD_ACCOUNT,
        LOYALTY,
        WELCOME,
        RENEW,
        RENEW_SHOP,
        PRODUCT,
        INVOICE,
        UPDATE,
        UPSELL,
        UPSELL_SHOP,
        UPSELL_URL,
        CALL_BACK,
        TNS,
        ORDER_ACCOUNT,
        APP_ELRIFEN_MESSAGE
	}


}
