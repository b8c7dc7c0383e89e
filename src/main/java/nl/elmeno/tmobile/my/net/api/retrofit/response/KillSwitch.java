/*
 * Maps the kill-switch reply with Gson: data.versions holds a list of OS entries, and each entry
 * carries a version string and its message.
 */
package nl.elmeno.tmobile.my.net.api.retrofit.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KillSwitch extends DataResponse {
    public class OS {
        private String version;

        private String version_message;

        public String getVersion() {
            return version;
        }

        public String getVersion_message() {
            return version_message;
        }
    }

    public class Version {
        /**
         * Only the JSON array keyed android is read into this list.
         */
        @SerializedName(value = "android")
        private List<OS> os;

        public List<OS> getOs() {
            return os;
        }
    }

    public class Data {
        private Version versions;

        public Version getVersions() {
            return versions;
        }
    }

    private Data data;

    public Data getData() {
        return data;
    }
}
