package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

/**
 * Mutable holder for one diagnostics run, flattened into a single JSON object by toJsonString.
 * Nullable fields start as null, and counters and flags start at 0 or false, so an unfilled report
 * still serializes.
 */
class DiagnosticsReport {
    var speed: Int? = null
    var background = 0
    var band: String? = null
    var carrierSecondSim: String? = null
    var cid: Int? = null
    var ecIo: Int? = null
    var lac: Int? = null
    var rscp: Int? = null
    var rsrp: Int? = null
    var rsrq: Int? = null
    var rssi1: Int? = null
    var rssi17: Int? = null
    var rxQuality: Int? = null
    var sinr: Int? = null
    var connection: String? = null
    var date: String? = null
    var diagnosticOptedIn = false
    var doubleSim = 0
    var downloads: List<TransferSample>? = null
    var downloadAverage: Float? = null
    var errorReporting = false
    var reportId: String? = null
    var accuracy: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var netcode: String? = null
    var pings: List<Double>? = null
    var pingAverage: Int? = null
    var satisfaction = 0
    var scanContainerId: String? = null
    var simOperator: String? = null
    var app: String? = null
    var osFingerprint: String? = null
    var osVersion: String? = null
    var udpPacketCorruption = 0
    var udpPacketCount = 0
    var udpPacketLoss = 0
    var udpPacketOutOfOrderDownload = 0
    var udpPacketOutOfOrderUpload = 0
    var udpPacketSize = 0
    var uploads: List<TransferSample>? = null
    var uploadAverage: Float? = null
    var phoneId = 0
    var userId = 0
    var wifiAvailable = 0
    var wifiBssid: String? = null
    var wifiSsid: String? = null

    /**
     * Entries go into insertion-ordered maps, so output keys appear in the order they are written
     * here. Some keys differ from the property names: reportId becomes "id", userId "userid",
     * phoneId "phoneid", and the three averages take an "app_" prefix.
     */
    fun toJsonString(): String {
        val fields = mutableMapOf<String, JsonElement>()

        // The averages, the sample lists, pings and scanContainerId are left out entirely when
        // null rather than written as null.
        downloadAverage?.let {
            fields["app_download_average"] = JsonPrimitives.number(NumberRounding.roundFloat(it))
        }

        pingAverage?.let {
            fields["app_ping_average"] = JsonPrimitives.number(it)
        }

        uploadAverage?.let {
            fields["app_upload_average"] = JsonPrimitives.number(NumberRounding.roundFloat(it))
        }

        fields["background"] = JsonPrimitives.number(background)

        fields["band"] = JsonPrimitives.string(band)

        // Both null and an empty string leave this key out.
        if (!carrierSecondSim.isNullOrEmpty()) {
            fields["carrier_second_sim"] = JsonPrimitives.string(carrierSecondSim)
        }

        // The cell object is always written, even when every value is missing and it ends up as
        // {}.
        val cell = mutableMapOf<String, JsonElement>()
        cell["cid"] = JsonPrimitives.number(cid)
        cell["ec_io"] = JsonPrimitives.number(ecIo)
        cell["lac"] = JsonPrimitives.number(lac)
        cell["rscp"] = JsonPrimitives.number(rscp)
        cell["rsrp"] = JsonPrimitives.number(rsrp)
        cell["rsrq"] = JsonPrimitives.number(rsrq)
        cell["rssi_1"] = JsonPrimitives.number(rssi1)
        cell["rssi_17"] = JsonPrimitives.number(rssi17)
        cell["rx_qual"] = JsonPrimitives.number(rxQuality)
        cell["sinr"] = JsonPrimitives.number(sinr)

        // Cell values that are missing are left out
        fields["cell"] = JsonObject(cell.filterValues { it != JsonNull })

        fields["connection"] = JsonPrimitives.string(connection)

        fields["date"] = JsonPrimitives.string(date)

        fields["diagnostic_optedin"] = JsonPrimitives.boolean(diagnosticOptedIn)

        fields["double_sim"] = JsonPrimitives.number(doubleSim)

        // A null list drops the key, but an empty list still writes "downloads": []. Each sample
        // becomes an object with "size" and "time".
        downloads?.let { samples ->
            fields["downloads"] = JsonArray(samples.map {
                JsonObject(
                    mapOf(
                        "size" to JsonPrimitives.number(it.size()),
                        "time" to JsonPrimitives.number(it.time())
                    )
                )
            })
        }

        fields["error_reporting"] = JsonPrimitives.boolean(errorReporting)

        fields["id"] = JsonPrimitives.string(reportId)

        // Unlike cell, the location, software and wifi objects keep every key whatever its value.
        // speed is reported under location.
        val location = mutableMapOf<String, JsonElement>()
        location["acc"] = JsonPrimitives.number(accuracy)
        location["lat"] = JsonPrimitives.number(latitude)
        location["lng"] = JsonPrimitives.number(longitude)
        location["speed"] = JsonPrimitives.number(speed)

        fields["location"] = JsonObject(location)

        fields["netcode"] = JsonPrimitives.string(netcode)

        // Each ping is rounded with roundDouble, while pingAverage is an Int and goes out as is.
        pings?.b0()?.let { values ->
            fields["pings"] = JsonArray(values.map { JsonPrimitives.number(NumberRounding.roundDouble(it)) })
        }

        fields["satisfaction"] = JsonPrimitives.number(satisfaction)

        scanContainerId?.let {
            fields["scan_container_id"] = JsonPrimitives.string(it)
        }

        fields["sim_operator"] = JsonPrimitives.string(simOperator)

        val software = mutableMapOf<String, JsonElement>()
        software["app"] = JsonPrimitives.string(app)
        software["os_fingerprint"] = JsonPrimitives.string(osFingerprint)
        software["os_version"] = JsonPrimitives.string(osVersion)

        fields["software"] = JsonObject(software)

        fields["udp_packet_corruption"] = JsonPrimitives.number(udpPacketCorruption)

        fields["udp_packet_count"] = JsonPrimitives.number(udpPacketCount)

        fields["udp_packet_loss"] = JsonPrimitives.number(udpPacketLoss)

        fields["udp_packet_out_of_order_download"] = JsonPrimitives.number(udpPacketOutOfOrderDownload)

        fields["udp_packet_out_of_order_upload"] = JsonPrimitives.number(udpPacketOutOfOrderUpload)

        fields["udp_packet_size"] = JsonPrimitives.number(udpPacketSize)

        uploads?.let { samples ->
            fields["uploads"] = JsonArray(samples.map {
                JsonObject(
                    mapOf(
                        "size" to JsonPrimitives.number(it.size()),
                        "time" to JsonPrimitives.number(it.time())
                    )
                )
            })
        }

        fields["userid"] = JsonPrimitives.number(userId)

        fields["phoneid"] = JsonPrimitives.number(phoneId)

        val wifi = mutableMapOf<String, JsonElement>()
        wifi["available"] = JsonPrimitives.number(wifiAvailable)
        wifi["bssid"] = JsonPrimitives.string(wifiBssid)
        wifi["ssid"] = JsonPrimitives.string(wifiSsid)
        fields["wifi"] = JsonObject(wifi)

        return JsonObject(fields).toString()
    }

    companion object
}
