package audio.dsf;

import android.media.MediaCodec;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SniffFailure;
import androidx.media3.extractor.TrackOutput;

import com.google.common.collect.ImmutableList;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

/**
 * Extractor that reads fixed 2048-byte blocks.
 *
 * Each block starts with a header of packet entries; packets of type 2 are
 * passed to the track output. DST frames are delimited by each packet's start
 * flag and timed at 75 frames per second; other data is emitted once about a
 * tenth of a second's worth of bytes is pending.
 */
public final class DstExtractor implements Extractor {

  private static final int DST_FRAME_RATE = 75;

  public final String mimeType;
  public final long durationUs;
  public final int channelCount;
  public final long dataOffset;
  public final boolean isDst;

  @Override
  public boolean sniff(ExtractorInput input) { return false; }

  public TrackOutput trackOutput;

  public final byte[] frameBuffer = new byte[2048];
  public final ParsableByteArray bufferWrap = new ParsableByteArray(frameBuffer, 2048);

  // Frame assembly state (persisted across read calls).
  public boolean frameStarted;
  public int pendingFrameBytes;
  public long frameCount;

  // Output state for non-DST data.
  public int pendingBytes;
  public long bytesWritten;

  // Timing.
  public long startTimeUs;
  public final int bytesPerSecond;
  public final int flushThreshold;

  // Packet entries of the current block header (at most 7).
  public final boolean[] startFlags = new boolean[7];
  public final int[] frameTypes = new int[7];
  public final int[] frameLengths = new int[7];

  public DstExtractor(String mimeType, long durationUs, int channelCount, long dataOffset) {
    this.mimeType = mimeType;
    this.durationUs = durationUs;
    this.channelCount = channelCount;
    this.dataOffset = dataOffset;
    this.isDst = "audio/vnd.dst".equals(mimeType);
    this.bytesPerSecond = 88200 * 4 * channelCount;
    // A tenth of a second's worth of bytes.
    this.flushThreshold = bytesPerSecond / 10;
  }

  @Override
  public void seek(long position, long timeUs) {
    startTimeUs = timeUs;
    pendingBytes = 0;
    bytesWritten = 0;
    pendingFrameBytes = 0;
    frameCount = 0;
    frameStarted = false;
  }

  @Override
  public Extractor getUnderlyingImplementation() {
    return this;
  }

  @Override
  public void init(ExtractorOutput extractorOutput) {
    trackOutput = extractorOutput.track(0, C.TRACK_TYPE_AUDIO);
    extractorOutput.endTracks();
    TrackOutput track = trackOutput;
    Format.Builder format = new Format.Builder();
    format.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
    format.setChannelCount(channelCount);
    format.setSampleRate(352800);
    format.setAverageBitrate(bytesPerSecond * 8);
    format.setMaxInputSize(flushThreshold);
    track.format(format.build());
    track.durationUs(durationUs);
    extractorOutput.seekMap(new SeekMap.Unseekable(durationUs, dataOffset));
  }

  @Override
  public void release() {

  }

  @Override
  public List<SniffFailure> getSniffFailureDetails() {
    return ImmutableList.of();
  }

  @Override
  public int read(ExtractorInput input, PositionHolder seek)
      throws IOException {
    if (trackOutput == null) return -1;

    byte[] buf = frameBuffer;
    try {
      input.readFully(buf, 0, 2048, false);
    } catch (EOFException e) {
      flush();
      return -1;
    }

    int pos = 0;
    int frameInfo = buf[pos++] & 0xFF;
    int segFlags = frameInfo & 0x01;
    int resBits = (frameInfo >> 2) & 0x07;
    int chCount = (frameInfo >> 5) & 0x07;

    for (int ch = 0; ch < chCount; ch++) {
      int hi = buf[pos++] & 0xFF;
      int lo = buf[pos++] & 0xFF;
      startFlags[ch] = (hi & 0x80) != 0;
      frameTypes[ch] = (hi >> 3) & 0x07;
      frameLengths[ch] = lo | ((hi & 0x07) << 8);
    }

    int totalSegments = segFlags != 0 ? 4 : 3;
    pos += resBits * totalSegments;

    for (int ch = 0; ch < chCount; ch++) {
      int chLen = frameLengths[ch];
      if (frameTypes[ch] == 2 && chLen > 0 && pos + chLen <= 2048) {
        if (isDst) {
          if (startFlags[ch]) {
            // New DST frame beginning — flush the previous one.
            if (pendingFrameBytes > 0) flushDstFrame();
            frameStarted = true;
          }
          if (frameStarted) {
            bufferWrap.setPosition(pos);
            trackOutput.sampleData(bufferWrap, chLen);
            pendingFrameBytes += chLen;
          }
        } else {
          // Non-DST data is written as it comes.
          if (pendingBytes + chLen > flushThreshold) flush();
          bufferWrap.setPosition(pos);
          trackOutput.sampleData(bufferWrap, chLen);
          pendingBytes += chLen;
        }
      }
      pos += chLen;
    }

    // For DST: don't flush here — the next read may have the start
    // flag for the NEXT frame, completing this one. The final frame is
    // flushed at end of input.

    // For non-DST, flush once enough bytes are pending.
    if (!isDst && pendingBytes >= flushThreshold) {
      flush();
    }

    return 0;
  }

  public void flushDstFrame() {
    int size = pendingFrameBytes;
    if (size <= 0) return;
    long timeUs = startTimeUs + (frameCount * C.MICROS_PER_SECOND / DST_FRAME_RATE);
    trackOutput.sampleMetadata(timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, size, 0, null);
    pendingFrameBytes = 0;
    frameCount++;
  }

  public void flush() {
    if (isDst) {
      flushDstFrame();
    } else if (pendingBytes > 0) {
      long timeUs = startTimeUs + (bytesWritten * C.MICROS_PER_SECOND / bytesPerSecond);
      trackOutput.sampleMetadata(timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, pendingBytes, 0, null);
      bytesWritten += pendingBytes;
      pendingBytes = 0;
    }
  }
}
