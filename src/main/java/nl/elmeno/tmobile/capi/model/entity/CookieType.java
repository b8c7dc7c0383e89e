/*
 * Cookie consent levels; toString gives mixed-case names such as RequiredOnly instead of the
 * constant names.
 */
package nl.elmeno.tmobile.capi.model.entity;

public enum CookieType {
	NONE,
	REQUIRED_ONLY,
	ANALYTICS,
	TRACKING;

	@Override
	public final String toString() {
		String result;
		switch (this) {
			case NONE:
				result = "None";
				break;
			case REQUIRED_ONLY:
				result = "RequiredOnly";
				break;
			case ANALYTICS:
				result = "Analytics";
				break;
			case TRACKING:
				result = "Tracking";
				break;
			default:
				result = super.toString();
				break;
		}
		return result;
	}
}
