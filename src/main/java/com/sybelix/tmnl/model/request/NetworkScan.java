/*
 * Collects the measurements of one network scan through chained setters and turns them into one
 * compact JSON string in toJSON. Setters only store values, except setDate, which formats at once.
 * Nothing is read back until toJSON walks every field in a fixed order into LinkedHashMaps, so the
 * output keys keep that order. Boxed fields may be null, and each key decides whether they are
 * dropped or written as JSON null. Primitive fields always appear, defaulting to 0 or false. Cell,
 * location, software and wifi values are grouped into nested objects, and downloads, uploads and
 * pings into arrays.
 */
package com.sybelix.tmnl.model.request;

import com.sybelix.tmnl.DateParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;

public final class NetworkScan {
    public static final Companion Companion = new Companion(null);

    private static final String KEY_APP_DOWNLOAD_AVERAGE = "app_download_average";
    private static final String KEY_APP_PING_AVERAGE = "app_ping_average";
    private static final String KEY_APP_UPLOAD_AVERAGE = "app_upload_average";
    private static final String KEY_BACKGROUND = "background";
    private static final String KEY_BAND = "band";
    private static final String KEY_CARRIER_SECOND_SIM = "carrier_second_sim";
    /**
     * Keys from KEY_CELL_ID through KEY_SINR name members of the nested cell object, not top-level
     * keys.
     */
    private static final String KEY_CELL = "cell";
    private static final String KEY_CELL_ID = "cid";
    private static final String KEY_EC_IO = "ec_io";
    private static final String KEY_LAC = "lac";
    private static final String KEY_RSCP = "rscp";
    private static final String KEY_RSRP = "rsrp";
    private static final String KEY_RSRQ = "rsrq";
    private static final String KEY_RSSI_1 = "rssi_1";
    private static final String KEY_RSSI_17 = "rssi_17";
    private static final String KEY_RX_QUALITY = "rx_qual";
    private static final String KEY_SINR = "sinr";
    private static final String KEY_CONNECTION = "connection";
    private static final String KEY_DATE = "date";
    private static final String KEY_DIAGNOSTIC_OPTEDIN = "diagnostic_optedin";
    private static final String KEY_DOUBLE_SIM = "double_sim";
    private static final String KEY_DOWNLOADS = "downloads";
    /**
     * size and time are shared by download and upload entries; each entry is its own map, so the
     * equal strings never collide.
     */
    private static final String KEY_DOWNLOAD_SIZE = "size";
    private static final String KEY_DOWNLOAD_TIME = "time";
    private static final String KEY_ERROR_REPORTING = "error_reporting";
    private static final String KEY_ID = "id";
    private static final String KEY_LOCATION = "location";
    /**
     * acc, lat, lng and speed are keys inside the nested location object.
     */
    private static final String KEY_ACC = "acc";
    private static final String KEY_LAT= "lat";
    private static final String KEY_LNG = "lng";
    private static final String KEY_SPEED = "speed";
    private static final String KEY_NETCODE = "netcode";
    private static final String KEY_PINGS = "pings";
    private static final String KEY_SATISFACTION = "satisfaction";
    private static final String KEY_SCAN_CONTAINER_ID = "scan_container_id";
    private static final String KEY_SIM_OPERATOR = "sim_operator";
    private static final String KEY_SOFTWARE = "software";
    /**
     * app, os_fingerprint and os_version are keys inside the nested software object.
     */
    private static final String KEY_APP = "app";
    private static final String KEY_OS_FINGERPRINT = "os_fingerprint";
    private static final String KEY_OS_VERSION = "os_version";
    private static final String KEY_UDP_PACKET_CORRUPTTION = "udp_packet_corruption";
    private static final String KEY_UDP_PACKET_COUNT = "udp_packet_count";
    private static final String KEY_UDP_PACKET_LOSS = "udp_packet_loss";
    private static final String KEY_UDP_PACKET_OUT_OF_ORDER_DOWNLOAD = "udp_packet_out_of_order_download";
    private static final String KEY_UDP_PACKET_OUT_OF_ORDER_UPLOAD = "udp_packet_out_of_order_upload";
    private static final String KEY_UDP_PACKET_SIZE = "udp_packet_size";
    private static final String KEY_UPLOADS = "uploads";
    private static final String KEY_UPLOAD_SIZE = "size";
    private static final String KEY_UPLOAD_TIME = "time";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_PHONE_ID = "phoneid";
    private static final String KEY_WIFI = "wifi";
    /**
     * available, bssid and ssid are keys inside the nested wifi object.
     */
    private static final String KEY_WIFI_AVAILABLE = "available";
    private static final String KEY_WIFI_BSSID = "bssid";
    private static final String KEY_WIFI_SSID = "ssid";

    /**
     * Boxed fields start as null. toJSON either leaves their key out or writes JSON null for them,
     * decided key by key there.
     */
    private Float appDownloadAverage;
    private Integer appPingAverage;
    private Float appUploadAverage;
    /**
     * Primitive fields start at 0 or false and are always written, so in the output an unset value
     * looks the same as a real 0 or false.
     */
    private int background;
    private String band;
    private String carrierSecondSim;
    private Integer cellId;
    private Integer ecIo;
    private Integer lac;
    private Integer rscp;
    private Integer rsrp;
    private Integer rsrq;
    private Integer rssi1;
    private Integer rssi17;
    private Integer rxQuality;
    private Integer sinr;
    private String connection;
    /**
     * Holds the string produced by setDate, not a Date. If setDate is never called it stays null
     * and is written as JSON null.
     */
    private String date;

    private boolean diagnosticOptedin;
    private int doubleSim;
    /**
     * downloads, uploads and pings keep the caller's list reference, so changes made to that list
     * before toJSON show up in the output.
     */
    private List<SizeOverTime> downloads;
    private boolean errorReporting;
    private String id;
    private Integer acc;
    private Double lat;
    private Double lng;
    private Integer speed;
    private String netcode;
    private List<Double> pings;
    private int satisfaction;
    private String scanContainerId;
    private String simOperator;
    private String app;
    private String osFingerPrint;
    private String osVersion;
    private int udpPacketCorruption;
    private int udpPacketCount;
    private int udpPacketLoss;
    private int udpPacketOutOfOrderDownload;
    private int udpPacketOutOfOrderUpload;
    private int udpPacketSize;
    private List<SizeOverTime> uploads;
    private int userId;
    private int phoneId;
    private int wifiAvailable;
    private String wifiBssid;
    private String wifiSsid;

    /**
     * Every setter stores its argument as given, with no checks, and returns this so calls can be
     * chained; calling one twice keeps the last value.
     */
    public final NetworkScan setAppDownloadAverage(final Float appDownloadAverage) {
        this.appDownloadAverage = appDownloadAverage;
        return this;
    }

    public final NetworkScan setAppPingAverage(final Integer appPingAverage) {
        this.appPingAverage = appPingAverage;
        return this;
    }

    public final NetworkScan setAppUploadAverage(final Float appUploadAverage) {
        this.appUploadAverage = appUploadAverage;
        return this;
    }

    public final NetworkScan setBackground(final int background) {
        this.background = background;
        return this;
    }

    public final NetworkScan setBand(final String band) {
        this.band = band;
        return this;
    }

    public final NetworkScan setCarrierSecondSim(final String carrierSecondSim) {
        this.carrierSecondSim = carrierSecondSim;
        return this;
    }

    public final NetworkScan setCellId(final Integer cellId) {
        this.cellId = cellId;
        return this;
    }

    public final NetworkScan setEcIo(final Integer ecIo) {
        this.ecIo = ecIo;
        return this;
    }

    public final NetworkScan setLac(final Integer lac) {
        this.lac = lac;
        return this;
    }

    public final NetworkScan setRscp(final Integer rscp) {
        this.rscp = rscp;
        return this;
    }

    public final NetworkScan setRsrp(final Integer rsrp) {
        this.rsrp = rsrp;
        return this;
    }

    public final NetworkScan setRsrq(final Integer rsrq) {
        this.rsrq = rsrq;
        return this;
    }

    public final NetworkScan setRssi1(final Integer rssi1) {
        this.rssi1 = rssi1;
        return this;
    }

    public final NetworkScan setRssi17(final Integer rssi17) {
        this.rssi17 = rssi17;
        return this;
    }

    public final NetworkScan setRxQuality(final Integer rxQuality) {
        this.rxQuality = rxQuality;
        return this;
    }

    public final NetworkScan setSinr(final Integer sinr) {
        this.sinr = sinr;
        return this;
    }

    public final NetworkScan setConnection(final String connection) {
        this.connection = connection;
        return this;
    }

    /**
     * The date is formatted here, and only the string from DateParser is kept. toJSON writes that
     * string unchanged and never sees the Date.
     */
    public final NetworkScan setDate(final Date date) {
        this.date = new DateParser().parseDateToString(date);
        return this;
    }

    public final NetworkScan setDiagnosticOptedin(final boolean diagnosticOptedin) {
        this.diagnosticOptedin = diagnosticOptedin;
        return this;
    }

    public final NetworkScan setDoubleSim(final int doubleSim) {
        this.doubleSim = doubleSim;
        return this;
    }

    public final NetworkScan setDownloads(final List<SizeOverTime> downloads) {
        this.downloads = downloads;
        return this;
    }

    public final NetworkScan setErrorReporting(final boolean errorReporting) {
        this.errorReporting = errorReporting;
        return this;
    }

    public final NetworkScan setId(final String id) {
        this.id = id;
        return this;
    }

    public final NetworkScan setAcc(final Integer acc) {
        this.acc = acc;
        return this;
    }

    public final NetworkScan setLat(final Double lat) {
        this.lat = lat;
        return this;
    }

    public final NetworkScan setLng(final Double lng) {
        this.lng = lng;
        return this;
    }

    public final NetworkScan setSpeed(final Integer speed) {
        this.speed = speed;
        return this;
    }

    public final NetworkScan setNetcode(final String netcode) {
        this.netcode = netcode;
        return this;
    }

    public final NetworkScan setPings(final List<Double> pings) {
        this.pings = pings;
        return this;
    }

    public final NetworkScan setSatisfaction(final int satisfaction) {
        this.satisfaction = satisfaction;
        return this;
    }

    public final NetworkScan setScanContainerId(final String scanContainerId) {
        this.scanContainerId = scanContainerId;
        return this;
    }

    public final NetworkScan setSimOperator(final String simOperator) {
        this.simOperator = simOperator;
        return this;
    }

    public final NetworkScan setApp(final String app) {
        this.app = app;
        return this;
    }

    public final NetworkScan setOsFingerPrint(final String osFingerPrint) {
        this.osFingerPrint = osFingerPrint;
        return this;
    }

    public final NetworkScan setOsVersion(final String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public final NetworkScan setUdpPacketCorruption(final int udpPacketCorruption) {
        this.udpPacketCorruption = udpPacketCorruption;
        return this;
    }

    public final NetworkScan setUdpPacketCount(final int udpPacketCount) {
        this.udpPacketCount = udpPacketCount;
        return this;
    }

    public final NetworkScan setUdpPacketLoss(final int udpPacketLoss) {
        this.udpPacketLoss = udpPacketLoss;
        return this;
    }

    public final NetworkScan setUdpPacketOutOfOrderDownload(final int udpPacketOutOfOrderDownload) {
        this.udpPacketOutOfOrderDownload = udpPacketOutOfOrderDownload;
        return this;
    }

    public final NetworkScan setUdpPacketOutOfOrderUpload(final int udpPacketOutOfOrderUpload) {
        this.udpPacketOutOfOrderUpload = udpPacketOutOfOrderUpload;
        return this;
    }

    public final NetworkScan setUdpPacketSize(final int udpPacketSize) {
        this.udpPacketSize = udpPacketSize;
        return this;
    }

    public final NetworkScan setUploads(final List<SizeOverTime> uploads) {
        this.uploads = uploads;
        return this;
    }

    public final NetworkScan setUserId(final int userId) {
        this.userId = userId;
        return this;
    }

    public final NetworkScan setPhoneId(final int phoneId) {
        this.phoneId = phoneId;
        return this;
    }

    public final NetworkScan setWifiAvailable(final int wifiAvailable) {
        this.wifiAvailable = wifiAvailable;
        return this;
    }

    public final NetworkScan setWifiBssid(final String wifiBssid) {
        this.wifiBssid = wifiBssid;
        return this;
    }

    public final NetworkScan setWifiSsid(final String wifiSsid) {
        this.wifiSsid = wifiSsid;
        return this;
    }

    public final String toJSON() {
        // The insertion order of this map is the key order of the output, so moving a put changes
        // the serialized layout.
        final var json = new LinkedHashMap<String, JsonElement>();

        final var appDownloadAverage = this.appDownloadAverage;
        if (appDownloadAverage != null) {
            // The Float is widened to a double before encoding, so it is written from a double.
            json.put(KEY_APP_DOWNLOAD_AVERAGE, JsonElementKt.JsonPrimitive((double) appDownloadAverage.floatValue()));
        }

        // appPingAverage is an Integer and stays an integer in the JSON, unlike the two float
        // averages.
        final var appPingAverage = this.appPingAverage;
        if (appPingAverage != null) {
            json.put(KEY_APP_PING_AVERAGE, JsonElementKt.JsonPrimitive(appPingAverage));
        }

        final var appUploadAverage = this.appUploadAverage;
        if (appUploadAverage != null) {
            // Widened to double the same way as the download average.
            json.put(KEY_APP_UPLOAD_AVERAGE, JsonElementKt.JsonPrimitive((double) appUploadAverage.floatValue()));
        }

        // background is primitive, so it is always written, as 0 when never set.
        json.put(KEY_BACKGROUND, JsonElementKt.JsonPrimitive(background));

        // A null band is not skipped: JsonPrimitive turns a null String into JsonNull, so the key
        // is written with a null value. The same holds for connection, date, id, netcode,
        // sim_operator and the members of location, software and wifi.
        json.put(KEY_BAND, JsonElementKt.JsonPrimitive(band));

        final var carrierSecondSim = this.carrierSecondSim;
        if (carrierSecondSim != null) {
            // Unlike scan_container_id, the second-SIM carrier is left out both when null and when
            // empty, so an empty string never reaches the output.
            if (!(carrierSecondSim.length() == 0)) {
                json.put(KEY_CARRIER_SECOND_SIM, JsonElementKt.JsonPrimitive(this.carrierSecondSim));
            }
        }

        // All ten cell values go in first, with unset ones present as JsonNull, and are filtered
        // in the loop below.
        final var cell = new LinkedHashMap<String, JsonElement>();
        cell.put(KEY_CELL_ID, JsonElementKt.JsonPrimitive(cellId));
        cell.put(KEY_EC_IO, JsonElementKt.JsonPrimitive(ecIo));
        cell.put(KEY_LAC, JsonElementKt.JsonPrimitive(lac));
        cell.put(KEY_RSCP, JsonElementKt.JsonPrimitive(rscp));
        cell.put(KEY_RSRP, JsonElementKt.JsonPrimitive(rsrp));
        cell.put(KEY_RSRQ, JsonElementKt.JsonPrimitive(rsrq));
        cell.put(KEY_RSSI_1, JsonElementKt.JsonPrimitive(rssi1));
        cell.put(KEY_RSSI_17, JsonElementKt.JsonPrimitive(rssi17));
        cell.put(KEY_RX_QUALITY, JsonElementKt.JsonPrimitive(rxQuality));
        cell.put(KEY_SINR, JsonElementKt.JsonPrimitive(sinr));

        // Copying into a fresh map keeps the order of cell. Example: with only cellId 5 and rsrp
        // -90 set, the result is {"cid":5,"rsrp":-90}. With none set it is an empty object, and
        // the cell key is still written.
        var cellValues = new LinkedHashMap<String, JsonElement>();
        for (var entry : cell.entrySet()) {
            // leave out the null values
            if (!Objects.equals(entry.getValue(), JsonNull.INSTANCE)) {
                cellValues.put(entry.getKey(), entry.getValue());
            }
        }

        json.put(KEY_CELL, new JsonObject(cellValues));

        json.put(KEY_CONNECTION, JsonElementKt.JsonPrimitive(connection));

        json.put(KEY_DATE, JsonElementKt.JsonPrimitive(date));
        json.put(KEY_DIAGNOSTIC_OPTEDIN, JsonElementKt.JsonPrimitive(diagnosticOptedin));
        json.put(KEY_DOUBLE_SIM, JsonElementKt.JsonPrimitive(doubleSim));

        // downloads is left out entirely when null, but an empty list gives "downloads":[].
        final var downloads = this.downloads;
        if (downloads != null) {
            // collectionSizeOrDefault gives the list's size as the starting capacity, or 10 for an
            // iterable that is not a Collection; it only sizes the buffer.
            var list = new ArrayList<JsonElement>(CollectionsKt.collectionSizeOrDefault(downloads, 10));
            var iterator = downloads.iterator();
            while (iterator.hasNext()) {

                var download = iterator.next();
                var downloadEntry = new LinkedHashMap<String, JsonElement>();

                // Each SizeOverTime becomes one {"size":…,"time":…} object, in list order.
                downloadEntry.put(KEY_DOWNLOAD_SIZE, JsonElementKt.JsonPrimitive(download.getSize()));
                downloadEntry.put(KEY_DOWNLOAD_TIME, JsonElementKt.JsonPrimitive(download.getTime()));

                list.add(new JsonObject(downloadEntry));
            }
            json.put(KEY_DOWNLOADS, new JsonArray(list));
        }

        json.put(KEY_ERROR_REPORTING, JsonElementKt.JsonPrimitive(errorReporting));
        json.put(KEY_ID, JsonElementKt.JsonPrimitive(id));

        // Unlike cell, location keeps its null members. With no coordinates set it is written as
        // {"acc":null,"lat":null,"lng":null,"speed":null}.
        var location = new LinkedHashMap<String, JsonElement>();

        location.put(KEY_ACC, JsonElementKt.JsonPrimitive(acc));
        location.put(KEY_LAT, JsonElementKt.JsonPrimitive(lat));
        location.put(KEY_LNG, JsonElementKt.JsonPrimitive(lng));
        location.put(KEY_SPEED, JsonElementKt.JsonPrimitive(speed));

        json.put(KEY_LOCATION, new JsonObject(location));
        json.put(KEY_NETCODE, JsonElementKt.JsonPrimitive(netcode));

        // pings is dropped when null; a list holding only nulls gives an empty array.
        final var pings = this.pings;
        if (pings != null) {
            // Null pings are left out of the array.
            var pingValues = CollectionsKt.filterNotNull(pings);
            if (pingValues != null) {
                var list = new ArrayList<JsonElement>(CollectionsKt.collectionSizeOrDefault(pingValues, 10));

                for (Object item : pingValues) {
                    // The cast to Number only serves doubleValue(), so every remaining ping is
                    // written as a double.
                    var ping = (Number) item;
                    list.add(JsonElementKt.JsonPrimitive(ping.doubleValue()));
                }
                json.put(KEY_PINGS, new JsonArray(list));
            }
        }

        json.put(KEY_SATISFACTION, JsonElementKt.JsonPrimitive(satisfaction));

        // scan_container_id is dropped only when null; an empty string is still written.
        final var scanContainerId = this.scanContainerId;
        if (scanContainerId != null) {
            json.put(KEY_SCAN_CONTAINER_ID, JsonElementKt.JsonPrimitive(scanContainerId));
        }

        json.put(KEY_SIM_OPERATOR, JsonElementKt.JsonPrimitive(simOperator));

        // The software object is always written, with null for any unset member.
        var software = new LinkedHashMap<String, JsonElement>();

        software.put(KEY_APP, JsonElementKt.JsonPrimitive(app));
        software.put(KEY_OS_FINGERPRINT, JsonElementKt.JsonPrimitive(osFingerPrint));
        software.put(KEY_OS_VERSION, JsonElementKt.JsonPrimitive(osVersion));

        json.put(KEY_SOFTWARE, new JsonObject(software));

        // The six UDP counters are primitive and always written, as 0 when never set.
        json.put(KEY_UDP_PACKET_CORRUPTTION, JsonElementKt.JsonPrimitive(udpPacketCorruption));
        json.put(KEY_UDP_PACKET_COUNT, JsonElementKt.JsonPrimitive(udpPacketCount));
        json.put(KEY_UDP_PACKET_LOSS, JsonElementKt.JsonPrimitive(udpPacketLoss));
        json.put(KEY_UDP_PACKET_OUT_OF_ORDER_DOWNLOAD, JsonElementKt.JsonPrimitive(udpPacketOutOfOrderDownload));
        json.put(KEY_UDP_PACKET_OUT_OF_ORDER_UPLOAD, JsonElementKt.JsonPrimitive(udpPacketOutOfOrderUpload));
        json.put(KEY_UDP_PACKET_SIZE, JsonElementKt.JsonPrimitive(udpPacketSize));

        // uploads follows the same rules as downloads: absent when null, [] when empty, and one
        // size/time object per entry.
        final var uploads = this.uploads;
        if (uploads != null) {
            var list = new ArrayList<JsonElement>(CollectionsKt.collectionSizeOrDefault(uploads, 10));
            var iterator = uploads.iterator();
            while (iterator.hasNext()) {

                var upload = iterator.next();
                var uploadEntry = new LinkedHashMap<String, JsonElement>();

                uploadEntry.put(KEY_UPLOAD_SIZE, JsonElementKt.JsonPrimitive(upload.getSize()));
                uploadEntry.put(KEY_UPLOAD_TIME, JsonElementKt.JsonPrimitive(upload.getTime()));

                list.add(new JsonObject(uploadEntry));
            }
            json.put(KEY_UPLOADS, new JsonArray(list));
        }

        json.put(KEY_USER_ID, JsonElementKt.JsonPrimitive(userId));
        json.put(KEY_PHONE_ID, JsonElementKt.JsonPrimitive(phoneId));

        // wifi is always written. available is an int and never null, while bssid and ssid become
        // null when unset.
        var wifi = new LinkedHashMap<String, JsonElement>();

        wifi.put(KEY_WIFI_AVAILABLE, JsonElementKt.JsonPrimitive(wifiAvailable));
        wifi.put(KEY_WIFI_BSSID, JsonElementKt.JsonPrimitive(wifiBssid));
        wifi.put(KEY_WIFI_SSID, JsonElementKt.JsonPrimitive(wifiSsid));

        json.put(KEY_WIFI, new JsonObject(wifi));

        // JsonObject.toString joins entries with no added whitespace, so the result is compact
        // JSON text.
        return new JsonObject(json).toString();
    }

    /**
     * Companion has no members. Its public constructor takes a marker and only delegates to the
     * private one, and that is how the static Companion field is built.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
