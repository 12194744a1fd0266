/*
 * Computes a keyed MD5 digest. The key is fitted to one zero-padded 64-byte block, and an inner
 * MD5 runs over a mask of that block followed by the data. An outer MD5 then runs over a second
 * mask followed by the inner result.
 */
package com.bridador.game.babycare.utils

import java.security.MessageDigest

object HmacMd5Helper {

    private const val BLOCK_SIZE = 64

    /**
     * HMAC-MD5 (RFC 2104) of data under key, as lower-case hex. An empty key is allowed.
     */
    fun hmacMd5Hex(data: ByteArray, key: String): String {
        var keyBytes = key.toByteArray(Charsets.UTF_8)
        // Keys longer than 64 bytes are first replaced by their 16-byte MD5.
        if (keyBytes.size > BLOCK_SIZE) {
            keyBytes = MessageDigest.getInstance("MD5").digest(keyBytes)
        }
        val block = keyBytes.copyOf(BLOCK_SIZE)
        val inner = MessageDigest.getInstance("MD5")
        inner.update(ByteArray(BLOCK_SIZE) { (block[it].toInt() xor 0x36).toByte() })
        inner.update(data)
        val outer = MessageDigest.getInstance("MD5")
        outer.update(ByteArray(BLOCK_SIZE) { (block[it].toInt() xor 0x5c).toByte() })
        return outer.digest(inner.digest()).joinToString("") { "%02x".format(it) }
    }
}
