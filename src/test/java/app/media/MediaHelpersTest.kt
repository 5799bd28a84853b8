package app.media

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MediaHelpersTest {

    private fun RingBuffer<Any?>.add(value: Any?) {
        ensureCapacity()
        values[(head + size) % values.size] = value
        size++
    }

    @Test
    fun ringBufferGrowsPastTenAndPollsInOrder() {
        val buffer = RingBuffer<Any?>()
        (0 until 10).forEach { buffer.add(it) }
        repeat(3) { buffer.poll() }
        // 10..12 wrap to the front slots, so the buffer is full with head at 3 when 13 comes
        (10 until 16).forEach { buffer.add(it) }

        assertEquals(20, buffer.values.size)
        assertEquals((3 until 16).toList(), generateSequence { buffer.poll() }.toList())
        assertNull(buffer.poll())
    }

    @Test
    fun timestampAdjusterSnapsAcrossThe33BitWrap() {
        val adjuster = TimestampAdjuster(0)
        val lastPts = 8_589_934_000L

        assertEquals(0, adjuster.adjustTsTimestamp(lastPts))
        // pts 100 after the wrap is 692 ticks later, not almost 2^33 ticks earlier
        val expected = (lastPts + 692) * 1_000_000L / 90_000L - lastPts * 1_000_000L / 90_000L
        assertEquals(expected, adjuster.adjustTsTimestamp(100))
    }

    @Test
    fun namedThreadFactoryNamesItsThreads() {
        val thread = NamedThreadFactory("ExoPlayer:Loader").newThread {}

        assertEquals("ExoPlayer:Loader", thread.name)
    }
}
