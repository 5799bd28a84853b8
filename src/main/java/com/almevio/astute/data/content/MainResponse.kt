/*
 * Wraps a list of Data items; data has no default, so callers must supply it.
 */
package com.almevio.astute.data.content

import androidx.annotation.Keep

@Keep
data class MainResponse(
    val data: List<Data>,
)
