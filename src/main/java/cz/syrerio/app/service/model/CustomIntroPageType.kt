/*
 * Groups the string values naming custom intro page types as compile-time constants.
 */
package cz.syrerio.app.service.model

class CustomIntroPageType {
    companion object {
        const val LOGIN = "login"
        const val LOGIN_REGISTER = "login-register"
        const val RODINNE_PASY = "rodinnepasy"
        const val SENIOR_PAS = "seniorpas"
    }
}
