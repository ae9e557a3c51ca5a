/*
 * Reads an FRM8 container and emits its DSD or DST audio as samples on one audio track. sniff
 * accepts input whose first four bytes are FRM8 and whose form type at offset 12 is DSD or DST.
 * The first read walks the chunks, collecting sample rate, channel count and compression from
 * PROP. It stops at the data chunk, then publishes the format, duration and a DsdSeekMap. Later
 * reads emit raw DSD in blocks or one DST frame per DSTF chunk. init must run before read, because
 * both use trackOutput, and seek only restarts the timing counters.
 */
package audio.dsf;

import android.media.MediaCodec;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SniffFailure;
import androidx.media3.extractor.TrackOutput;

import com.google.common.collect.ImmutableList;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

/**
 * Extracts DSD or DST audio from an FRM8 container file.
 */
public final class DsfExtractor implements Extractor {

  public static final int formChunkId = fourCc('F', 'R', 'M', '8');
  public static final int dsdFormId = fourCc('D', 'S', 'D', ' ');
  public static final int dstFormId = fourCc('D', 'S', 'T', ' ');

  public static final int fverChunkId = fourCc('F', 'V', 'E', 'R');
  public static final int propChunkId = fourCc('P', 'R', 'O', 'P');
  public static final int diinChunkId = fourCc('D', 'I', 'I', 'N');
  public static final int chnlChunkId = fourCc('C', 'H', 'N', 'L');
  public static final int cmprChunkId = fourCc('C', 'M', 'P', 'R');
  public static final int fsChunkId = fourCc('F', 'S', ' ', ' ');
  public static final int dsdFormType = fourCc('D', 'S', 'D', ' ');
  public static final int dstFormType = fourCc('D', 'S', 'T', ' ');

  public static final int dstfChunkId = fourCc('D', 'S', 'T', 'F');
  public static final int frteChunkId = fourCc('F', 'R', 'T', 'E');

  /**
   * Shared by every header and field read; each readIntoBuffer resets it, so a value must be taken
   * out before the next call.
   */
  public final ParsableByteArray scratch = new ParsableByteArray(64);
  public final ParsableByteArray tempBuffer = new ParsableByteArray();

  public ExtractorOutput output;
  public TrackOutput trackOutput;

  /**
   * Keeps parseHeader to the first read; seek does not clear it.
   */
  public boolean headerParsed;
  public boolean isDst;
  public int sampleRate;
  public int channelCount;
  public int frameSize;
  public int maxInputSize;
  public long dataStart;
  public long dataEnd;
  /**
   * For DST this stays unset until an FRTE chunk turns up during read.
   */
  public long durationUs = C.TIME_UNSET;

  // Playback timing state.
  public long samplesWritten;
  /**
   * Timestamps are offsets from this time, which seek sets; samplesWritten counts bytes for DSD
   * and adds frameSize / 75 per DST frame.
   */
  public long startTimeUs;

  /**
   * Replaced by the CMPR property when one is present.
   */
  public String mimeType = "audio/vnd.dsd";

  /**
   * Packs the characters so the first one is the low byte, which matches readLittleEndianInt on
   * the same four bytes read from the file.
   */
  public static int fourCc(char a, char b, char c, char d) {
    return (a & 0xFF) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24);
  }

  public static void readIntoBuffer(int size, ExtractorInput input, ParsableByteArray buffer)
      throws IOException {
    buffer.reset(size);
    input.readFully(buffer.getData(), 0, size, false);
    buffer.setPosition(0);
  }

  /**
   * Moves forward only; if the input is already at or past the target, nothing is skipped.
   */
  public static void skipTo(ExtractorInput input, long targetPosition)
      throws IOException {
    long position = input.getPosition();
    if (targetPosition > position) {
      skipFully(input, targetPosition - position);
    }
  }

  /**
   * Loops because one skip may cover fewer bytes than asked; a result of zero or less, such as end
   * of input, ends the loop with bytes still unskipped.
   */
  public static void skipFully(ExtractorInput input, long amount)
      throws IOException {
    long remaining = amount;
    while (remaining > 0) {
      long skip = input.skip((int) Math.min(remaining, Integer.MAX_VALUE));
      if (skip <= 0) break;
      remaining -= skip;
    }
  }

  @Override
  public boolean sniff(ExtractorInput input)
      throws IOException {
    ParsableByteArray header = scratch;
    header.reset(16);
    input.peekFully(header.getData(), 0, 16, false);
    input.resetPeekPosition();

    // Bytes 4 to 11 hold the FRM8 size, so the form type sits at offset 12.
    if (header.readLittleEndianInt() == formChunkId) {
      header.setPosition(12);
      int formType = header.readLittleEndianInt();
      return formType == dsdFormId || formType == dstFormId;
    }
    return false;
  }

  @Override
  public void init(ExtractorOutput extractorOutput) {
    output = extractorOutput;
    trackOutput = output.track(0, C.TRACK_TYPE_AUDIO);
    extractorOutput.endTracks();
  }

  @Override
  public void seek(long target, long curUs) {
    // The target position is not used here; only the clock restarts, from curUs.
    startTimeUs = curUs;
    samplesWritten = 0;
  }

  @Override
  public void release() {

  }

  @Override
  public int read(ExtractorInput input, PositionHolder seekPosition)
      throws IOException {
    if (!headerParsed) {
      // parseHeader returns with the input at the first byte of the data chunk, which both
      // branches below rely on.
      parseHeader(input);
    }

    if (isDst) {
      // Each chunk header is a 4-byte little-endian id plus an 8-byte big-endian size, and the
      // loop runs only while a whole header fits before dataEnd.
      while (input.getPosition() + 12 <= dataEnd) {
        try {
          readIntoBuffer(12, input, scratch);
        } catch (EOFException e) {
          return -1;
        }
        int chunkId = scratch.readLittleEndianInt();
        long chunkSize = scratch.readLong();
        long chunkEnd = input.getPosition() + chunkSize;

        if (chunkId == dstfChunkId) {
          // DST frame data: send the frame, then skip any padding byte.
          long padding = chunkSize & 1;
          int bytes = (int) Math.min(chunkSize, Integer.MAX_VALUE);
          // Pass the frame to the track output in blocks of at most maxInputSize bytes.
          int blockSize = maxInputSize > 0 ? maxInputSize : 4096;
          int written = 0;
          while (written < bytes) {
            int part = Math.min(blockSize, bytes - written);
            tempBuffer.reset(part);
            input.readFully(tempBuffer.getData(), 0, part, false);
            tempBuffer.setPosition(0);
            trackOutput.sampleData(tempBuffer, part);
            written += part;
          }
          // The timestamp is taken before the counter advances, so the first frame after a seek
          // lands exactly at startTimeUs.
          long timeUs = startTimeUs + samplesWritten * C.MICROS_PER_SECOND / frameSize;
          // Example: frameSize 705,600 adds 9,408 per frame, which moves the next timestamp on by
          // 13,333 microseconds.
          samplesWritten += frameSize / 75;
          trackOutput.sampleMetadata(timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, bytes, 0, null);
          // Skip past padding byte.
          skipTo(input, chunkEnd + padding);
          // Returning after one DSTF keeps each read to a single sample.
          return 0;
        } else if (chunkId == frteChunkId) {
          // DST frame count: duration at 75 frames per second.
          readIntoBuffer(4, input, scratch);
          int frameCount = scratch.readInt();
          // Example: 7,500 frames give 100,000,000 microseconds, or 100 seconds; the multiply is
          // done in long, so a large count does not overflow.
          durationUs = frameCount * C.MICROS_PER_SECOND / 75;
          if (durationUs > 0) trackOutput.durationUs(durationUs);
        }

        long skipPad = chunkSize & 1;
        // FRTE and any other chunk fall through to this, which also skips a FRTE body longer than
        // the 4 bytes read.
        skipTo(input, chunkEnd + skipPad);
      }

      return -1;
    } else {
      // DSD: stream raw data in blocks of at most maxInputSize bytes.
      long remaining = dataEnd - input.getPosition();
      // bytes is zero or negative once the position reaches or passes dataEnd, which ends the
      // stream.
      int bytes = (int) Math.min(maxInputSize, remaining);
      if (bytes <= 0) return -1;
      tempBuffer.reset(bytes);
      input.readFully(tempBuffer.getData(), 0, bytes, false);
      tempBuffer.setPosition(0);
      trackOutput.sampleData(tempBuffer, bytes);
      // Compute playback time from samples written.
      long timeUs = startTimeUs + samplesWritten * C.MICROS_PER_SECOND / frameSize;
      // In DSD frameSize is bytes per second, so 705,600 bytes written put the next timestamp one
      // second on.
      samplesWritten += bytes;
      trackOutput.sampleMetadata(timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, bytes, 0, null);
      return 0;
    }
  }

  private void parseHeader(ExtractorInput input)
      throws IOException {
    // Read FRM8 chunk header.
    readIntoBuffer(16, input, scratch);

    // Walk FRM8 sub-chunks.
    while (true) {
      boolean gotHeader = true;
      // If the input ends before any data chunk, dataStart and dataEnd stay 0 and the DSD branch
      // of read reports end of input at once.
      try { readIntoBuffer(12, input, scratch); }
      catch (EOFException e) { gotHeader = false; }
      if (!gotHeader) break;

      ParsableByteArray buffer = scratch;
      int subChunkId = buffer.readLittleEndianInt();
      long subChunkSize = buffer.readLong();
      long subChunkStart = input.getPosition();

      if (subChunkId == fverChunkId) {
        // FVER — format version.
        skipFully(input, subChunkSize);
      } else if (subChunkId == propChunkId) {
        // PROP — property container.
        // Read past the 4-byte field that starts the chunk.
        readIntoBuffer(4, input, scratch);
        long propEnd = subChunkStart + subChunkSize;
        // A property is read only when its whole 12-byte header lies inside the PROP chunk.
        while (input.getPosition() + 12 <= propEnd) {
          boolean propGot = true;
          try { readIntoBuffer(12, input, scratch); }
          catch (EOFException e) { propGot = false; }
          if (!propGot) break;

          buffer = scratch;
          int propId = buffer.readLittleEndianInt();
          long propSize = buffer.readLong();
          long propDataStart = input.getPosition();

          if (propId == fsChunkId) {
            // Sample rate.
            readIntoBuffer(4, input, scratch);
            buffer = scratch;
            sampleRate = buffer.readInt();
          } else if (propId == chnlChunkId) {
            // Channel count.
            readIntoBuffer(2, input, scratch);
            buffer = scratch;
            // Example: two channels mean 8 bytes of channel ids follow and get skipped.
            channelCount = buffer.readUnsignedShort();
            // Skip channel IDs (channelCount × 4 bytes).
            skipFully(input, channelCount * 4L);
          } else if (propId == cmprChunkId) {
            // Compression type.
            readIntoBuffer(4, input, scratch);
            buffer = scratch;
            int cmprType = buffer.readLittleEndianInt();
            if (cmprType == dstFormType) {
              mimeType = "audio/vnd.dst";
            } else {
              mimeType = "audio/vnd.dsd";
            }
          }
          // Skip remaining bytes of this PROP sub-chunk.
          skipTo(input, propDataStart + propSize + (propSize & 1));
        }
        // Skip the rest of the PROP chunk.
        skipTo(input, subChunkStart + subChunkSize);
      } else if (subChunkId == diinChunkId) {
        // DIIN — skip, with the pad byte after an odd size.
        skipFully(input, subChunkSize + (subChunkSize & 1));
      } else if (subChunkId == dsdFormType || subChunkId == dstFormType) {
        // DSD or DST data chunk.
        dataStart = input.getPosition();
        dataEnd = dataStart + subChunkSize;
        isDst = (subChunkId == dstFormType);
        break; // Data chunk found — stop parsing.
      } else {
        // Unknown chunk — skip, with the pad byte after an odd size.
        skipFully(input, subChunkSize + (subChunkSize & 1));
      }
    }

    // Compute derived fields.
    int bytesPerChannel = 4096;
    // Bytes per second of 1-bit audio: 2,822,400 Hz stereo gives 352,800 × 2 = 705,600, and
    // maxInputSize becomes 8,192.
    frameSize = (sampleRate / 8) * channelCount;
    maxInputSize = bytesPerChannel * channelCount;
    if (frameSize == 0) {
      // This throws when FS or CHNL is missing or zero, and also when the sample rate is below 8.
      throw ParserException.createForMalformedContainer("No FS or CHNL property", null);
    }

    if (!isDst && frameSize > 0) {
      // Example: 70,560,000 data bytes at 705,600 per second give 100 seconds.
      durationUs = (dataEnd - dataStart) * C.MICROS_PER_SECOND / frameSize;
    }

    // Set up audio format.
    TrackOutput track = trackOutput;
    Format.Builder format = new Format.Builder();
    format.setContainerMimeType(MimeTypes.normalizeMimeType("audio/vnd.dsd"));
    format.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
    format.setChannelCount(channelCount);
    format.setSampleRate(sampleRate / 8);
    format.setPeakBitrate(frameSize * 8).setAverageBitrate(frameSize * 8);
    // A DST frame (one sample) holds up to 1/75 s of plain DSD after its header byte.
    format.setMaxInputSize(isDst ? Math.max(maxInputSize, frameSize / 75 + 1) : maxInputSize);
    track.format(format.build());

    // Report the duration when known.
    if (durationUs > 0) {
      // TIME_UNSET is negative, so in this case only a computed DSD duration is reported.
      trackOutput.durationUs(durationUs);
    }

    // Output seek map for seeking.
    this.output.seekMap(new DsdSeekMap(
        durationUs, frameSize, channelCount, dataStart, dataEnd, !isDst));

    headerParsed = true;
  }

  @Override
  public List<SniffFailure> getSniffFailureDetails() {
    // sniff reports only true or false, so no failure details are given.
    return ImmutableList.of();
  }

  @Override
  public Extractor getUnderlyingImplementation() {
    return this;
  }
}
