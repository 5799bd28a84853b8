/*
 * Supplies the calling thread's ThreadLocalRandom as the Random that impl returns.
 */
package app.random

import random.BaseRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomProvider: BaseRandom() {
    override fun impl(): Random {
        return ThreadLocalRandom.current()
    }
}
