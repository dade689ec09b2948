/*
 * Holds three serializable Boolean flags for name, phone and address.
 */
package cz.syrerio.app.service.register

import java.io.Serializable

data class RegisterRequiredData(
    val name: Boolean,
    val phone: Boolean,
    val address: Boolean
) : Serializable
