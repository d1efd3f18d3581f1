/*
 * Provides okio-style byte helpers: a scanner that turns a code-point index in UTF-8 bytes into a
 * UTF-16 char offset, hex digit lookup in both directions, and a ByteString slice writer. utf8Size
 * and hexDigitValue only forward to utf8CharCount and hexValue. The scanner decodes the bytes in
 * one pass and stops as soon as it reaches the requested code point or input it rejects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import okio.Buffer
import okio.ByteString

/**
 * Lowercase digits indexed by nibble value, so HEX_DIGITS[10] is 'a'.
 */
internal val HEX_DIGITS = charArrayOf(
  '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

internal fun utf8Size(bytes: ByteArray, index: Int): Int {
  return utf8CharCount(bytes, index)
}

internal fun hexDigitValue(c: Char): Int {
  return hexValue(c)
}

/**
 * Returns the number of UTF-16 chars that come before the code point at [index] in [bytes],
 * or -1 if a malformed sequence or a control character other than '\n' and '\r' comes first.
 */
internal fun utf8CharCount(
  bytes: ByteArray,
  index: Int
): Int {
  var i = 0
  val j = bytes.size
  var char = 0 // code points seen so far
  var charCount = 0

  while (i < j) {
    val c0 = bytes[i].toInt()

    when {
      c0 >= 0 -> {
        // 0xxxxxxx: UTF-8 byte (ASCII).
        if (char++ == index) return charCount
        // The index check runs before this test, so a control character at the requested index
        // still returns its offset; only a rejected character before it yields -1.
        if ((c0 != '\n'.code && c0 != '\r'.code && (c0 in 0..31 || c0 in 127..159)) || c0 == 0xfffd) {
          return -1
        }
        charCount += if (c0 < 0x10000) 1 else 2
        i++

        // Run through the ASCII bytes that follow.
        while (i < j && bytes[i] >= 0) {
          val c1 = bytes[i++].toInt()
          if (char++ == index) return charCount
          if ((c1 != '\n'.code && c1 != '\r'.code && (c1 in 0..31 || c1 in 127..159)) || c1 == 0xfffd) {
            return -1
          }
          charCount += if (c1 < 0x10000) 1 else 2
        }
      }
      // Byte.toInt sign-extends, so a 110xxxxx lead byte becomes a negative int whose shift right
      // by 5 is -2; the 3- and 4-byte branches test shifts by 4 and 3 the same way.
      c0 shr 5 == -2 -> {
        // 110xxxxx: UTF-8 2-byte character.
        if (j <= i + 1) {
          // A sequence cut off by the array end, a bad continuation byte or an overlong form stops
          // the scan: it still answers when it sits exactly at index, else -1.
          return if (char == index) charCount else -1
        }

        val c1 = bytes[i + 1].toInt()
        if (c1 and 0xc0 != 0x80) {
          return if (char == index) charCount else -1
        }

        val codePoint = c1 xor 0xF80 xor (c0 shl 6)
        if (codePoint < 0x80) {
          return if (char == index) charCount else -1
        }

        // Worked example: bytes 61 C3 A9 with index 1; the 'a' brings charCount to 1, then C3 A9
        // decodes to U+00E9, char 1 equals index, and 1 is returned.
        if (char++ == index) return charCount
        if ((codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159)) ||
          codePoint == 0xfffd) {
          return -1
        }
        charCount += if (codePoint < 0x10000) 1 else 2
        i += 2
      }
      c0 shr 4 == -2 -> {
        // 1110xxxx: UTF-8 3-byte character.
        if (j <= i + 2) {
          return if (char == index) charCount else -1
        }

        val c1 = bytes[i + 1].toInt()
        if (c1 and 0xc0 != 0x80) {
          return if (char == index) charCount else -1
        }

        val c2 = bytes[i + 2].toInt()
        if (c2 and 0xc0 != 0x80) {
          return if (char == index) charCount else -1
        }

        val codePoint = c2 xor 0xFFFE1F80.toInt() xor (c1 shl 6) xor (c0 shl 12)
        if (codePoint < 0x800) {
          return if (char == index) charCount else -1
        }

        if (codePoint in 0xd800..0xdfff) { // Unicode surrogate.
          return if (char == index) charCount else -1
        }

        if (char++ == index) return charCount
        if ((codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159)) ||
          codePoint == 0xfffd) {
          return -1
        }
        charCount += if (codePoint < 0x10000) 1 else 2
        i += 3
      }
      c0 shr 3 == -2 -> {
        // 11110xxx: UTF-8 4-byte character.
        if (j <= i + 3) {
          return if (char == index) charCount else -1
        }

        val c1 = bytes[i + 1].toInt()
        if (c1 and 0xc0 != 0x80) {
          return if (char == index) charCount else -1
        }

        val c2 = bytes[i + 2].toInt()
        if (c2 and 0xc0 != 0x80) {
          return if (char == index) charCount else -1
        }

        val c3 = bytes[i + 3].toInt()
        if (c3 and 0xc0 != 0x80) {
          return if (char == index) charCount else -1
        }

        val codePoint = c3 xor 0x381F80 xor (c2 shl 6) xor (c1 shl 12) xor (c0 shl 18)

        // Four-byte forms must decode into 0x10000..0x10FFFF; anything above it, in the surrogate
        // block or below it is malformed, and a valid one adds 2 UTF-16 units.
        if (codePoint > 0x10ffff) {
          return if (char == index) charCount else -1
        }

        if (codePoint in 0xd800..0xdfff) { // Unicode surrogate.
          return if (char == index) charCount else -1
        }

        if (codePoint < 0x10000) {
          return if (char == index) charCount else -1
        }

        if (char++ == index) return charCount
        if ((codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159)) ||
          codePoint == 0xfffd) {
          return -1
        }
        charCount += if (codePoint < 0x10000) 1 else 2
        i += 4
      }
      else -> return if (char == index) charCount else -1
    }
  }

  // Reached only when every byte decodes and index is not below the code-point count, giving the
  // total UTF-16 length.
  return charCount
}

/**
 * Copies byteCount bytes of this ByteString's data, starting at offset, into buffer; the range is
 * passed on unchecked here.
 */
internal fun ByteString.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
  buffer.write(data, offset, byteCount)
}

/**
 * Accepts both cases, e.g. 'B' gives 11; any other character throws IllegalArgumentException.
 */
internal fun hexValue(c: Char): Int {
  return when (c) {
    in '0'..'9' -> c - '0'
    in 'a'..'f' -> c - 'a' + 10
    in 'A'..'F' -> c - 'A' + 10
    else -> throw IllegalArgumentException("Unexpected hex digit: $c")
  }
}

/**
 * Returns the HEX_DIGITS array itself, so writes to it change every later lookup.
 */
internal fun getHexDigits(): CharArray = HEX_DIGITS
