/*
 * Decides whether the device has usable data by sorting it into a Mode from the active network,
 * the SIM state and the airplane-mode setting, then mapping that mode to a boolean. The radio
 * subtype is also mapped to a Type and stored with the mode in a NetworkDescription, but only the
 * mode decides the result. WIFI, NOSIM_WIFI, GSM and GSM_ROAMING count as connected; AIRPLANE,
 * NONE, UNKNOWN and NOSIM do not.
 */
package nl.elmeno.android.legacy.net.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

@Deprecated
public class Network {
	public enum Mode {
		UNKNOWN,
		NOSIM_WIFI,
		NOSIM,
		AIRPLANE,
		NONE,
		GSM_ROAMING,
		GSM,
		WIFI,
	}
	
	public enum Type {
		GPRS,
		CDMA,
		EDGE,
		UMTS,
		HSDPA,
		OTHER,
		UNKNOWN,
	}
	
	public static boolean isConnected( Context context ) {
		NetworkDescription nw = new NetworkDescription();
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE );
		TelephonyManager tm = (TelephonyManager)context.getSystemService( Context.TELEPHONY_SERVICE );
		NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
		
		// With no active network, airplane mode takes precedence over SIM state.
		if ( activeNetworkInfo == null ) {
			// NO DATA
			if ( isAirplaneModeOn(context) ) {
				nw.setMode(Mode.AIRPLANE);
			} else {
				// Absent, unknown, PIN-locked and PUK-locked SIMs all count as no SIM.
				if ( (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) || (tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) || (tm.getSimState() == TelephonyManager.SIM_STATE_PIN_REQUIRED) || (tm.getSimState() == TelephonyManager.SIM_STATE_PUK_REQUIRED) ) {
					nw.setMode(Mode.NOSIM);
				} else {
					nw.setMode(Mode.NONE);
				}
			}
		} else {
			// With an active network but no usable SIM, only Wi-Fi counts as connected; a mobile
			// or other type gives NOSIM.
			int netType = activeNetworkInfo.getType();
			// DATA
			if ( (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) || (tm.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) || (tm.getSimState() == TelephonyManager.SIM_STATE_PIN_REQUIRED) || (tm.getSimState() == TelephonyManager.SIM_STATE_PUK_REQUIRED) ) {
				// NOSim
				if ( netType == ConnectivityManager.TYPE_WIFI ) {
					nw.setMode(Mode.NOSIM_WIFI);
				} else {
					nw.setMode(Mode.NOSIM);
				}
			} else {
				// A network that is not available, or not connected or connecting, is treated as
				// offline. Airplane mode separates AIRPLANE from NONE.
				if ( !activeNetworkInfo.isAvailable() || !activeNetworkInfo.isConnectedOrConnecting() ) {
					if ( isAirplaneModeOn(context) ) {
						nw.setMode(Mode.AIRPLANE);
					} else {
						nw.setMode(Mode.NONE);
					}
				} else {
					if ( netType == ConnectivityManager.TYPE_WIFI ) {
						nw.setMode(Mode.WIFI);
					} else {
						// Mobile data splits on roaming; any other network type, such as Ethernet,
						// becomes UNKNOWN and so counts as disconnected.
						if ( netType == ConnectivityManager.TYPE_MOBILE ) {
							if ( activeNetworkInfo.isRoaming() ) {
								nw.setMode(Mode.GSM_ROAMING);
							} else {
								nw.setMode(Mode.GSM);
							}
						} else {
							nw.setMode(Mode.UNKNOWN);
						}
					}
				}
			}
		}

		NetworkInfo mNetworkInfo = ((ConnectivityManager)context.getSystemService( Context.CONNECTIVITY_SERVICE )).getActiveNetworkInfo();
		Type t;
		if ( mNetworkInfo != null ) {
			// Subtype values are TelephonyManager network types; any subtype not listed falls to
			// OTHER, and no active network gives UNKNOWN.
			switch (mNetworkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					t = Type.CDMA;
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					t = Type.CDMA;
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:	
					t = Type.EDGE;
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					t = Type.GPRS;
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					t = Type.HSDPA;
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					t = Type.UMTS;
					break;
				default:
					t = Type.OTHER;
			}
		} else {
			t = Type.UNKNOWN;
		}
		nw.setType(t);

		boolean connected;
		switch ( nw.getMode() ) {
			case AIRPLANE:
				/* FALLTHROUGH */
			case NONE:
				/* FALLTHROUGH */
			case UNKNOWN:
				/* FALLTHROUGH */
			case NOSIM:
				connected = false;
				break;
			default:
				connected = true;
				break;
		}
		return connected;
	}

	/**
	 * Reads the system setting, treating any nonzero value as on and a missing value as off.
	 */
	private static boolean isAirplaneModeOn(Context context) {
		return Settings.System.getInt(
				context.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) != 0;
	}
}
