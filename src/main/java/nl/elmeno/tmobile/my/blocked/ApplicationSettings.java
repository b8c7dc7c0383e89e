package nl.elmeno.tmobile.my.blocked;

/**
 * The app-settings document (Resources/ApplicationSettings.ashx), read by Gson: whether the API is
 * available, whether network authentication is switched off, and the app versions that may no
 * longer be used (separated by ';') and whether to tell about a newer version. The values come as
 * text, such as "true".
 */
public class ApplicationSettings {

    private String IsApiAvailable;
    private String IsNetworkAuthenticationDisabled;
    private String App_TMobile_Android_ArchivedVersions;
    private String App_TMobile_Android_InformNewVersion;

    public String getIsApiAvailable() {
        return IsApiAvailable;
    }

    public String getIsNetworkAuthenticationDisabled() {
        return IsNetworkAuthenticationDisabled;
    }

    public String getApp_TMobile_Android_ArchivedVersions() {
        return App_TMobile_Android_ArchivedVersions;
    }

    public String getApp_TMobile_Android_InformNewVersion() {
        return App_TMobile_Android_InformNewVersion;
    }
}
