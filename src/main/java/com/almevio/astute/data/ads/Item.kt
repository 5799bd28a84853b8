/*
 * Plain value record of image, name and URL, kept from shrinking by @Keep.
 */
package com.almevio.astute.data.ads

import androidx.annotation.Keep

@Keep
data class Item(val img: String, val name: String, val url: String)
