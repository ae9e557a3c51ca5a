package audio.dsf;

import a1.A_2;
import a1.y_2;
import a1.z_2;

/**
 * SeekMap for DSD audio that maps time to byte offsets in the data chunk.
 */
public final class DsdSeekMap implements z_2 {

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
  public boolean a() {
    return seekable;
  }

  @Override
  public boolean b() {
    return false;
  }

  @Override
  public y_2 e(long timeUs) {
    if (!seekable || bytesPerSecond == 0) {
      // Not seekable: the only seek point is the start of the data.
      A_2 start = new A_2(0, dataStart);
      return new y_2(start, start);
    }

    long targetPosition = Math.max(0L, Math.min(timeUs, durationUs)) * bytesPerSecond / 1000000L;
    // Align to block boundary.
    targetPosition = (targetPosition / blockSize) * blockSize;
    long filePosition = dataStart + targetPosition;
    filePosition = dataEnd != -1 ? Math.min(filePosition, dataEnd) : filePosition;

    A_2 seekPoint = new A_2(targetPosition * 1000000L / bytesPerSecond, filePosition);
    return new y_2(seekPoint, seekPoint);
  }

  @Override
  public long g() {
    return durationUs;
  }
}
