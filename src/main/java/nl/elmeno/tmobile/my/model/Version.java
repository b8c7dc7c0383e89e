/*
 * Holds an app version code and name as strings, both set once by the constructor.
 */
package nl.elmeno.tmobile.my.model;

public class Version {
    private String versionCode;
    private String versionName;


    public Version(String versionCode, String versionName) {
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

}
