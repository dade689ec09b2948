package cz.syrerio.app.service.model.custom.seniorpas

import java.util.Date

/**
 * The user's senior pass, built in code and kept in the shared preferences.
 */
data class SeniorPasData(
    val number: String,
    val region: Int?,
    val validTo: Date?
)
