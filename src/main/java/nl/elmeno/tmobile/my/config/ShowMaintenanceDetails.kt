/*
 * Serializable pair of translated title and description texts, both required when decoding.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.Serializable

@Serializable
data class ShowMaintenanceDetails(
    val title: RemoteConfigTranslation,
    val description: RemoteConfigTranslation,
)
