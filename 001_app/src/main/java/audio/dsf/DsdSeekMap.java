/*
 * Maps a playback time to a byte position inside an audio data region. The time is clamped to the
 * duration, scaled by a byte rate, rounded down to a whole block, offset by the region start and
 * capped at its end. The point returned carries the time of that aligned position, not the time
 * requested.
 */
package audio.dsf;

import androidx.media3.common.C;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekPoint;

/**
 * SeekMap for DSD audio that maps time to byte offsets in the data chunk.
 */
public final class DsdSeekMap implements SeekMap {

  public final long durationUs;
  public final long bytesPerSecond;
  public final long blockSize;
  public final boolean seekable;
  public final long dataStart;
  public final long dataEnd;

  public DsdSeekMap(long durationUs, long bytesPerSecond,
                    long blockSize, long dataStart, long dataEnd, boolean seekable) {
    this.durationUs = durationUs;
    this.bytesPerSecond = bytesPerSecond;
    this.blockSize = blockSize;
    this.dataStart = dataStart;
    this.dataEnd = dataEnd;
    this.seekable = seekable;
  }

  @Override
  public boolean isSeekable() {
    return seekable;
  }

  public boolean isEstimated() {
    return false;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    // A zero byte rate also takes this path, so the division at the end never runs with a zero
    // divisor.
    if (!seekable || bytesPerSecond == 0) {
      // Not seekable: the only seek point is the start of the data.
      SeekPoint start = new SeekPoint(0, dataStart);
      return new SeekPoints(start, start);
    }

    // Example: 705,600 bytes per second, block size 2 and timeUs 1,419 give 1,001 bytes, which
    // align down to 1,000 and map back to time 1,417.
    long targetPosition = Math.max(0L, Math.min(timeUs, durationUs)) * bytesPerSecond / C.MICROS_PER_SECOND;
    // Align to block boundary.
    targetPosition = (targetPosition / blockSize) * blockSize;
    long filePosition = dataStart + targetPosition;
    // A dataEnd of -1 turns off the cap.
    filePosition = dataEnd != -1 ? Math.min(filePosition, dataEnd) : filePosition;

    SeekPoint seekPoint = new SeekPoint(targetPosition * C.MICROS_PER_SECOND / bytesPerSecond, filePosition);
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }
}
