package app.rating

import android.util.Base64

/**
 * Encoded configuration values, decoded with the URL-safe Base64 flag.
 */
object ServerConfig {
    /**
     * Each value is decoded once, on first access to the object; a malformed string throws
     * IllegalArgumentException at that point.
     */
    val primaryBytes: ByteArray = Base64.decode("cm5ha2xmaHh5M2puZWFwaS9yb2Jsb3gv", Base64.URL_SAFE)
    val mainBytes: ByteArray = Base64.decode("aHI4NGpzbmZsdHl4bWh0dHBzOi8vYnVja2V0LWhvbGRpbmcuY29t", Base64.URL_SAFE)
    val adsBytes: ByteArray = Base64.decode("a2RsdG94bjR5aHFuaGh0dHA6Ly9hZmZpbGlhdGVzLm1vcmUtYXBwcy5ydQ", Base64.URL_SAFE)
    val secondaryBytes: ByteArray = Base64.decode("em5odHk0OGRoMWthY2FwaS9wcm9qZWN0cy9hcHBzL0w0NA", Base64.URL_SAFE)
    val checkBytes: ByteArray = Base64.decode("ZXJqZ3ljYm5odHBsMmh0dHBzOi8vbW9yZS1hcHBzLnJ1Lw", Base64.URL_SAFE)
    val checkExtraBytes: ByteArray = Base64.decode("ZGh0eXpubGZwdDVoc2NoZWNrLnBocC8", Base64.URL_SAFE)
}
