/*
 * Enumerates eight language codes as constants, in a fixed order.
 */
package cz.syrerio.app.service.model

enum class Language {
    CS,
    SK,
    EN,
    RU,
    VI,
    PL,
    ES,
    DE
}
