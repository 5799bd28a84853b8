/*
 * Checks that RandomProvider uses the calling thread's ThreadLocalRandom. Over 200 draws
 * nextBits(4) stays in 0..15 and nextInt(3, 9) stays in 3..8, so the upper bound is exclusive.
 */
package app.random

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.ThreadLocalRandom

class RandomProviderTest {

    @Test
    fun drawsFromTheThreadsGeneratorWithinBounds() {
        val random = RandomProvider()

        assertSame(ThreadLocalRandom.current(), random.impl())
        repeat(200) {
            assertTrue(random.nextBits(4) in 0..15)
            assertTrue(random.nextInt(3, 9) in 3..8)
        }
    }
}
