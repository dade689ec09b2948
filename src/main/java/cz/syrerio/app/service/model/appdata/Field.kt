package cz.syrerio.app.service.model.appdata

import java.io.Serializable

/**
 * Gson model; no line reads its fields yet.
 */
class Field : Serializable
