/*
 * Collects the measurements of one network diagnostic run in mutable fields and turns them into a
 * single JSON object string built with kotlinx.serialization's element tree. Callers set whatever
 * fields they have, then call toJsonString, which reads every field once and returns the text.
 * Fields are flattened into top-level keys or grouped into nested cell, location, software and
 * wifi objects. Missing values are handled three ways: some keys are dropped, cell entries are
 * filtered out, and the remaining keys are written as JSON null.
 */
package unnamed

import kotlin.to
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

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
     * Keys are put into a mutableMapOf, which keeps insertion order, so the JSON text lists keys
     * in the order of these statements. For example, userid comes before phoneid.
     */
    fun toJsonString(): String {
        val fields = mutableMapOf<String, JsonElement>()

        // A null average drops the key entirely instead of writing null. The float averages pass
        // through NumberRounding.roundFloat, while pingAverage is written as it stands.
        downloadAverage?.let {
            fields["app_download_average"] = JsonPrimitive(NumberRounding.roundFloat(it))
        }

        pingAverage?.let {
            fields["app_ping_average"] = JsonPrimitive(it)
        }

        uploadAverage?.let {
            fields["app_upload_average"] = JsonPrimitive(NumberRounding.roundFloat(it))
        }

        fields["background"] = JsonPrimitive(background)

        // Unlike the averages, a null band still emits the key, with the value null.
        fields["band"] = JsonPrimitive(band)

        // Both a null and an empty string leave carrier_second_sim out.
        if (!carrierSecondSim.isNullOrEmpty()) {
            fields["carrier_second_sim"] = JsonPrimitive(carrierSecondSim)
        }

        // JsonPrimitive given a null number yields JsonNull, and the filter below removes those
        // entries. With only cid and rsrp set, the result is "cell":{"cid":…,"rsrp":…}. With
        // nothing set, it is "cell":{}.
        val cell = mutableMapOf<String, JsonElement>()
        cell["cid"] = JsonPrimitive(cid)
        cell["ec_io"] = JsonPrimitive(ecIo)
        cell["lac"] = JsonPrimitive(lac)
        cell["rscp"] = JsonPrimitive(rscp)
        cell["rsrp"] = JsonPrimitive(rsrp)
        cell["rsrq"] = JsonPrimitive(rsrq)
        cell["rssi_1"] = JsonPrimitive(rssi1)
        cell["rssi_17"] = JsonPrimitive(rssi17)
        cell["rx_qual"] = JsonPrimitive(rxQuality)
        cell["sinr"] = JsonPrimitive(sinr)

        // Cell values that are missing are left out
        fields["cell"] = JsonObject(cell.filterValues { it != JsonNull })

        fields["connection"] = JsonPrimitive(connection)

        fields["date"] = JsonPrimitive(date)

        fields["diagnostic_optedin"] = JsonPrimitive(diagnosticOptedIn)

        fields["double_sim"] = JsonPrimitive(doubleSim)

        // A null list omits the key, while an empty list writes "downloads":[]. Each sample
        // becomes an object holding its size() and time().
        downloads?.let { samples ->
            fields["downloads"] = JsonArray(samples.map {
                JsonObject(
                    mapOf(
                        "size" to JsonPrimitive(it.size()),
                        "time" to JsonPrimitive(it.time())
                    )
                )
            })
        }

        fields["error_reporting"] = JsonPrimitive(errorReporting)

        fields["id"] = JsonPrimitive(reportId)

        // Unlike cell, location keeps null entries, so an unset latitude appears as "lat":null.
        // The speed key is taken from the top-level speed field.
        val location = mutableMapOf<String, JsonElement>()
        location["acc"] = JsonPrimitive(accuracy)
        location["lat"] = JsonPrimitive(latitude)
        location["lng"] = JsonPrimitive(longitude)
        location["speed"] = JsonPrimitive(speed)

        fields["location"] = JsonObject(location)

        fields["netcode"] = JsonPrimitive(netcode)

        // Each ping is rounded with roundDouble, and the list keeps its order.
        pings?.let { values ->
            fields["pings"] = JsonArray(values.map { JsonPrimitive(NumberRounding.roundDouble(it)) })
        }

        fields["satisfaction"] = JsonPrimitive(satisfaction)

        // Only null drops this key; an empty string is still written.
        scanContainerId?.let {
            fields["scan_container_id"] = JsonPrimitive(it)
        }

        fields["sim_operator"] = JsonPrimitive(simOperator)

        // Null software values stay in the output as JSON null.
        val software = mutableMapOf<String, JsonElement>()
        software["app"] = JsonPrimitive(app)
        software["os_fingerprint"] = JsonPrimitive(osFingerprint)
        software["os_version"] = JsonPrimitive(osVersion)

        fields["software"] = JsonObject(software)

        fields["udp_packet_corruption"] = JsonPrimitive(udpPacketCorruption)

        fields["udp_packet_count"] = JsonPrimitive(udpPacketCount)

        fields["udp_packet_loss"] = JsonPrimitive(udpPacketLoss)

        fields["udp_packet_out_of_order_download"] = JsonPrimitive(udpPacketOutOfOrderDownload)

        fields["udp_packet_out_of_order_upload"] = JsonPrimitive(udpPacketOutOfOrderUpload)

        fields["udp_packet_size"] = JsonPrimitive(udpPacketSize)

        uploads?.let { samples ->
            fields["uploads"] = JsonArray(samples.map {
                JsonObject(
                    mapOf(
                        "size" to JsonPrimitive(it.size()),
                        "time" to JsonPrimitive(it.time())
                    )
                )
            })
        }

        fields["userid"] = JsonPrimitive(userId)

        fields["phoneid"] = JsonPrimitive(phoneId)

        val wifi = mutableMapOf<String, JsonElement>()
        wifi["available"] = JsonPrimitive(wifiAvailable)
        wifi["bssid"] = JsonPrimitive(wifiBssid)
        wifi["ssid"] = JsonPrimitive(wifiSsid)
        fields["wifi"] = JsonObject(wifi)

        // JsonObject.toString produces compact JSON text with no added whitespace.
        return JsonObject(fields).toString()
    }

    companion object
}
