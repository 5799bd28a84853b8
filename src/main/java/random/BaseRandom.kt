package random

import kotlin.random.Random

/**
 * A [Random] that draws from a java.util.Random given by [impl].
 */
abstract class BaseRandom : Random() {
    abstract fun impl(): java.util.Random

    override fun nextBits(bitCount: Int): Int {
        // the upper bitCount bits of a random int; 0 bits give 0
        return (impl().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }
}
