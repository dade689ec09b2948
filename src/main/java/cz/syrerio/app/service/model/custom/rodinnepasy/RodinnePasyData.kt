/*
 * Groups a pass number, its region, a family name, children's years and an optional expiry date.
 */
package cz.syrerio.app.service.model.custom.rodinnepasy

import java.util.ArrayList
import java.util.Date

/**
 * No Gson annotations appear here, and it is not Serializable.
 */
data class RodinnePasyData (
    val number: String,
    val region: String,
    val regionName: String,
    val familyName: String,
    val kidsYears: ArrayList<Int>,

    val validTo: Date?
)
