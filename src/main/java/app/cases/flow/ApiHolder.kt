package app.cases.flow

import android.content.Context

/**
 * Holds the application context for the view model.
 */
class ApiHolder(@JvmField val value: Context)
