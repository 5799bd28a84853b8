package app.media;

/**
 * 視頻播放時間戳調整
 * */
public final class TimestampAdjuster {

  /**
   * Value of the first sample timestamp that disables offsetting.
   */
  private static final long DO_NOT_OFFSET = Long.MAX_VALUE;

  /**
   * Marks an unset timestamp.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * The value at which 33-bit 90 kHz timestamps wrap around.
   */
  private static final long MAX_PTS_PLUS_ONE = 8589934592L;

  public long firstTimestampUs;

  public long lastSampleTimestampUs;
  public long timestampOffsetUs;

  public boolean initialized;

  /**
   *
   * @param firstSampleTimestampUs The desired value for the first adjusted timestamp. If set to
   *     {@link #DO_NOT_OFFSET}, presentation timestamps are not offset by the first timestamp.
   */
  public TimestampAdjuster(final long firstSampleTimestampUs) {
    this.firstTimestampUs = firstSampleTimestampUs;
    this.lastSampleTimestampUs = TIME_UNSET;
  }

  /**
   * @return 視頻的第一幀時間戳
   */
  public synchronized long getFirstTimestampUs() {
    return firstTimestampUs;
  }

  /**
   * @return The timestamp offset, 0 if timestamps are not offset, or the unset value if no
   *     timestamp has been adjusted yet.
   */
  public synchronized long getTimestampOffsetUs() {
    if (firstTimestampUs != DO_NOT_OFFSET) {
      if (lastSampleTimestampUs != TIME_UNSET) {
        return timestampOffsetUs;
      } else {
        return TIME_UNSET;
      }
    } else {
      //不需要 offset
      return 0;
    }
  }


  /**
   * Converts a 90 kHz PTS into an adjusted timestamp in microseconds.
   */
  public synchronized long adjustTsTimestamp(long pts90Khz) {
    if (pts90Khz == TIME_UNSET) {
      return TIME_UNSET;
    }
    if (lastSampleTimestampUs != TIME_UNSET) {
      // The wrap count for the current PTS may be closestWrapCount or (closestWrapCount - 1),
      // and we need to snap to the one closest to lastSampleTimestampUs.
      long lastPts = lastSampleTimestampUs * 90000L / 1000000L;
      // Rounds lastPts / 2^33 to the nearest wrap count. For example, lastPts 8589934000 and a new
      // pts 100 give count 1, so the candidates are 100 and 8589934692, and the second one, 692
      // ticks away, is chosen.
      long closestWrapCount = (lastPts + (MAX_PTS_PLUS_ONE / 2)) / MAX_PTS_PLUS_ONE;
      long ptsWrapBelow = pts90Khz + (closestWrapCount - 1) * MAX_PTS_PLUS_ONE;
      long ptsWrapAbove = pts90Khz + closestWrapCount * MAX_PTS_PLUS_ONE;
      pts90Khz = Math.abs(ptsWrapBelow - lastPts) < Math.abs(ptsWrapAbove - lastPts) ? ptsWrapBelow
          : ptsWrapAbove;
    }

    return adjustSampleTimestamp(pts90Khz * 1000000L / 90000L);
  }


  /**
   * Adjusts a sample timestamp in microseconds.
   */
  public synchronized long adjustSampleTimestamp(long timeUs) {
    if (timeUs == TIME_UNSET) {
      return TIME_UNSET;
    }

    if (lastSampleTimestampUs != TIME_UNSET) {
      // Stores the unadjusted time, which is what wrap detection compares against.
      lastSampleTimestampUs = timeUs;
    } else {
      // 第一次調用
      if (firstTimestampUs != DO_NOT_OFFSET) {
        // The offset is fixed on the first call only. With DO_NOT_OFFSET it stays 0.
        timestampOffsetUs = firstTimestampUs - timeUs;
      }

      lastSampleTimestampUs = timeUs;
      // Notify threads waiting for this adjuster to be initialized.
      notifyAll();
    }

    return timeUs + timestampOffsetUs;
  }

}
