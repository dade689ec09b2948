package cz.syrerio.app.service.model

import java.io.Serializable

/**
 * Base of the models that the manager sends as an ApiResponse's data.
 */
open class Data : Serializable
