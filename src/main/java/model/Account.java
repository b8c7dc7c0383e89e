package model;

/** The account that the phone hands to the watch: its bearer token, the token's scope and type, and whether its line is postpaid. */
public final class Account {
    private final String bearer;
    private final String scope;
    private final String type;
    private final boolean postpaid;

    public Account(String bearer, String scope, String type, boolean postpaid) {
        this.bearer = bearer;
        this.scope = scope;
        this.type = type;
        this.postpaid = postpaid;
    }

    public String getBearer() {
        return bearer;
    }

    public String getScope() {
        return scope;
    }

    public String getType() {
        return type;
    }

    public boolean isPostpaid() {
        return postpaid;
    }
}
