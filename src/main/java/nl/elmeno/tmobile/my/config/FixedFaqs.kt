/*
 * Serializable holder for a mutable list of Faqs, empty by default.
 */
package nl.elmeno.tmobile.my.config

import kotlinx.serialization.Serializable

@Serializable
data class FixedFaqs (
    var faqs: ArrayList<Faqs> = arrayListOf()
)
