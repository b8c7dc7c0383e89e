/*
 * Maps product codes (SKUs) to drawable resources in three variants: 26, inverted 26 and 64. Each
 * known code points to a shared Icon triple. The code-to-icon map is built on the first call to
 * getIconResource and kept in a static field for later calls. Unknown or null codes fall back to
 * ICON_DEFAULT, and the size argument then picks one field of the chosen triple.
 */
package nl.elmeno.tmobile.my.model;

import java.util.HashMap;
import java.util.Map;

public abstract class IconLoader {

	/**
	 * The sizes a caller can ask for. ICON_26 and any value that has no case of its own both
	 * resolve to icon26.
	 */
	public static enum IconSize {
		ICON_26, ICON_26_INV, ICON_64
	}

	/**
	 * Immutable triple of resource ids, one per size, shared by every code that uses the same
	 * artwork.
	 */
	static class Icon {

		public final int icon64;
		public final int icon26;
		public final int icon26Inv;

		/**
		 * The argument order is icon26, icon26Inv, icon64, which differs from the order the fields
		 * are declared in.
		 */
		public Icon(int icon26, int icon26Inv, int icon64) {
			this.icon26 = icon26;
			this.icon26Inv = icon26Inv;
			this.icon64 = icon64;
		}
	}

	/**
	 * Uses one resource for all three sizes, so the size argument makes no difference for this
	 * icon.
	 */
	private static final Icon ICON_START = new Icon(2130837705, 2130837705, 2130837705);
	private static final Icon ICON_CLD = new Icon(2130837718, 2130837720, 2130837719);
	private static final Icon ICON_DAT = new Icon(2130837748, 2130837750, 2130837749);
	private static final Icon ICON_DEEZ = new Icon(2130837724, 2130837726, 2130837725);
	private static final Icon ICON_FPMS = new Icon(2130837738, 2130837740, 2130837739);
	private static final Icon ICON_INT33 = new Icon(2130837786, 2130837788, 2130837787);
	private static final Icon ICON_MIN = new Icon(2130837771, 2130837773, 2130837772);
	private static final Icon ICON_NDP = new Icon(2130837763, 2130837765, 2130837764);
	private static final Icon ICON_PVS = new Icon(2130837810, 2130837812, 2130837811);
	private static final Icon ICON_MMS = new Icon(2130837807, 2130837809, 2130837808);
	private static final Icon ICON_SMSVD = new Icon(2130837813, 2130837815, 2130837814);
	/**
	 * Holds the same three resources as ICON_PVS, so SMM03 and SMM04 draw the same as the PVS
	 * codes.
	 */
	private static final Icon ICON_SMS03 = new Icon(2130837810, 2130837812, 2130837811);
	private static final Icon ICON_SPBI = new Icon(2130837733, 2130837735, 2130837734);
	private static final Icon ICON_TMIND = new Icon(2130837751, 2130837753, 2130837752);
	/**
	 * The 64 variant reuses the 26 resource, while only the inverted variant differs.
	 */
	private static final Icon ICON_UNL = new Icon(2130837778, 2130837780, 2130837778);
	private static final Icon ICON_VVMI = new Icon(2130837834, 2130837836, 2130837835);
	private static final Icon ICON_WCP = new Icon(2130837743, 2130837745, 2130837744);
	private static final Icon ICON_DRPAS = new Icon(2130837826, 2130837828, 2130837827);
	/**
	 * Returned for a null sku and for any code not in the map.
	 */
	private static final Icon ICON_DEFAULT = new Icon(2130837708, 2130837710, 2130837709);

	/**
	 * Null until the first lookup. It is then replaced once by the finished map and never rebuilt.
	 */
	private static Map<String, Icon> iconsByCode = null;

	public static int getIconResource(String sku, IconSize iconSize) {
		if (iconsByCode == null) {
			// A local map with the same name shadows the field. It is assigned to the field only
			// after every entry has been added, so the field is either null or complete.
			Map<String, Icon> iconsByCode = new HashMap<>();
			// Keys are matched exactly, so each suffix variant such as "_U" needs its own entry.
			// Lookups upper-case the sku first, so "cld05" finds "CLD05".
			iconsByCode.put("CLD01_U", ICON_CLD);
			iconsByCode.put("CLD02_U", ICON_CLD);
			iconsByCode.put("CLD03_U", ICON_CLD);
			iconsByCode.put("CLD04_U", ICON_CLD);
			iconsByCode.put("CLD05", ICON_CLD);
			iconsByCode.put("DAT01", ICON_DAT);
			iconsByCode.put("DAT02", ICON_DAT);
			iconsByCode.put("DAT03", ICON_DAT);
			iconsByCode.put("DAT04", ICON_DAT);
			iconsByCode.put("DAT05", ICON_DAT);
			iconsByCode.put("DAT06", ICON_DAT);
			iconsByCode.put("DAT07", ICON_DAT);
			iconsByCode.put("DAT08", ICON_DAT);
			iconsByCode.put("DAT09", ICON_DAT);
			iconsByCode.put("DAT10", ICON_DAT);
			iconsByCode.put("DAT13", ICON_DAT);
			iconsByCode.put("DAT14", ICON_DAT);
			iconsByCode.put("DAT16", ICON_DAT);
			iconsByCode.put("DAT17", ICON_DAT);
			iconsByCode.put("DAT18", ICON_DAT);
			iconsByCode.put("DAT20", ICON_DAT);
			iconsByCode.put("DAT21", ICON_DAT);
			iconsByCode.put("DAT22", ICON_DAT);
			iconsByCode.put("DAT23", ICON_DAT);
			iconsByCode.put("DAT24", ICON_DAT);
			iconsByCode.put("DAT25", ICON_DAT);
			iconsByCode.put("DAT26", ICON_DAT);
			iconsByCode.put("DEEZ1_U", ICON_DEEZ);
			iconsByCode.put("DEEZ2", ICON_DEEZ);
			iconsByCode.put("DEEZ3_U", ICON_DEEZ);
			iconsByCode.put("DEEZ4", ICON_DEEZ);
			iconsByCode.put("DEEZ6", ICON_DEEZ);
			iconsByCode.put("FPMS", ICON_FPMS);
			// The INP codes and INT11 through INT32_U share the data icon, while INT33_U and
			// INT34_U get ICON_INT33.
			iconsByCode.put("INP11", ICON_DAT);
			iconsByCode.put("INP12", ICON_DAT);
			iconsByCode.put("INP13", ICON_DAT);
			iconsByCode.put("INP14_U", ICON_DAT);
			iconsByCode.put("INT11", ICON_DAT);
			iconsByCode.put("INT14_U", ICON_DAT);
			iconsByCode.put("INT31", ICON_DAT);
			iconsByCode.put("INT32_U", ICON_DAT);
			iconsByCode.put("INT33_U", ICON_INT33);
			iconsByCode.put("INT34_U", ICON_INT33);
			iconsByCode.put("MIN01", ICON_MIN);
			iconsByCode.put("MIN02", ICON_MIN);
			iconsByCode.put("MIN03", ICON_MIN);
			iconsByCode.put("MIN04", ICON_MIN);
			iconsByCode.put("MIN05", ICON_MIN);
			iconsByCode.put("MIN06", ICON_MIN);
			iconsByCode.put("MIN07", ICON_MIN);
			iconsByCode.put("MIN08", ICON_MIN);
			iconsByCode.put("MIN09", ICON_MIN);
			iconsByCode.put("MIN10", ICON_MIN);
			iconsByCode.put("MIN11", ICON_MIN);
			iconsByCode.put("MIN12", ICON_MIN);
			iconsByCode.put("MIN13", ICON_MIN);
			iconsByCode.put("MIN14", ICON_MIN);
			iconsByCode.put("MIN15", ICON_MIN);
			iconsByCode.put("MIN16", ICON_MIN);
			iconsByCode.put("MIN17", ICON_MIN);
			iconsByCode.put("MIN18", ICON_MIN);
			iconsByCode.put("MIN19", ICON_MIN);
			iconsByCode.put("MIN20", ICON_MIN);
			iconsByCode.put("MMS10", ICON_MMS);
			iconsByCode.put("MMS20", ICON_MMS);
			iconsByCode.put("MMS40", ICON_MMS);
			iconsByCode.put("MMS80", ICON_MMS);
			// The MNR and MNS codes reuse the minutes icon.
			iconsByCode.put("MNR01", ICON_MIN);
			iconsByCode.put("MNR02", ICON_MIN);
			iconsByCode.put("MNR03", ICON_MIN);
			iconsByCode.put("MNR04", ICON_MIN);
			iconsByCode.put("MNS01", ICON_MIN);
			iconsByCode.put("MNS02", ICON_MIN);
			iconsByCode.put("MNS03", ICON_MIN);
			iconsByCode.put("MNS04", ICON_MIN);
			iconsByCode.put("NDP01", ICON_NDP);
			iconsByCode.put("NDP02", ICON_NDP);
			iconsByCode.put("NDP03", ICON_NDP);
			iconsByCode.put("NDP04", ICON_NDP);
			iconsByCode.put("NDP05", ICON_NDP);
			iconsByCode.put("NDP06", ICON_NDP);
			iconsByCode.put("PVS1K", ICON_PVS);
			iconsByCode.put("PVS1K_U", ICON_PVS);
			// These R-prefixed codes, and most SMS codes below, reuse the MMS icon.
			iconsByCode.put("R2ICW", ICON_MMS);
			iconsByCode.put("R6S25", ICON_MMS);
			iconsByCode.put("R6S50", ICON_MMS);
			iconsByCode.put("R6SA0", ICON_MMS);
			iconsByCode.put("R6SD0", ICON_MMS);
			iconsByCode.put("R6SE0", ICON_MMS);
			iconsByCode.put("R6SL0", ICON_MMS);
			iconsByCode.put("S8VDB", ICON_SMSVD);
			iconsByCode.put("SMM01", ICON_MMS);
			iconsByCode.put("SMM02", ICON_MMS);
			iconsByCode.put("SMM03", ICON_SMS03);
			iconsByCode.put("SMM04", ICON_SMS03);
			iconsByCode.put("SMS120", ICON_MMS);
			iconsByCode.put("SMS150", ICON_MMS);
			iconsByCode.put("SMS20", ICON_MMS);
			iconsByCode.put("SMS200", ICON_MMS);
			iconsByCode.put("SMS25", ICON_MMS);
			iconsByCode.put("SMS250", ICON_MMS);
			iconsByCode.put("SMS300", ICON_MMS);
			iconsByCode.put("SMS40", ICON_MMS);
			iconsByCode.put("SMS450", ICON_MMS);
			iconsByCode.put("SMS50", ICON_MMS);
			iconsByCode.put("SMS75", ICON_MMS);
			iconsByCode.put("SMS80", ICON_MMS);
			iconsByCode.put("SMSUN", ICON_MMS);
			iconsByCode.put("SMSV2_U", ICON_SMSVD);
			iconsByCode.put("SMSVD", ICON_SMSVD);
			iconsByCode.put("SMSVD_U", ICON_SMSVD);
			iconsByCode.put("SPBI", ICON_SPBI);
			// The TMF codes reuse the FPMS icon.
			iconsByCode.put("TMF01_U", ICON_FPMS);
			iconsByCode.put("TMF02_U", ICON_FPMS);
			iconsByCode.put("TMIND", ICON_TMIND);
			iconsByCode.put("TMINE", ICON_TMIND);
			iconsByCode.put("TMINF", ICON_TMIND);
			iconsByCode.put("UNL01_U", ICON_UNL);
			iconsByCode.put("UNL02", ICON_UNL);
			iconsByCode.put("VVMI1", ICON_VVMI);
			iconsByCode.put("VVMI2", ICON_VVMI);
			iconsByCode.put("WCP07", ICON_WCP);
			iconsByCode.put("WCP09C", ICON_WCP);
			iconsByCode.put("WWCNF", ICON_DAT);
			iconsByCode.put("DRPAS", ICON_DRPAS);

			// Used for the start subscription entry, which has one image at every size.
			iconsByCode.put("START_ABONNEMENT", ICON_START);

			IconLoader.iconsByCode = iconsByCode;
		}

		Icon icon = null;
		// A null sku skips the lookup and falls through to the default.
		if (sku != null) {
			icon = iconsByCode.get(sku.toUpperCase());
		}
		if (icon == null) {
			icon = ICON_DEFAULT;
		}

		int res;
		// Example: ("dat03", ICON_64) upper-cases to "DAT03", finds ICON_DAT and returns
		// ICON_DAT.icon64. A null iconSize throws NullPointerException here.
		switch (iconSize) {
			case ICON_26_INV:
				res = icon.icon26Inv;
				break;
			case ICON_64:
				res = icon.icon64;
				break;
			default:
				res = icon.icon26;
				break;
		}
		return res;
	}
}
