package audio.dsf;

import L4.H_2;
import L4.J_2;
import L4.t0_2;

import a1.G_2;
import a1.l_2;
import a1.o_2;
import a1.p_2;
import a1.q_2;

import android.media.MediaCodec;

import java.io.EOFException;
import java.io.IOException;
import java.util.List;

import n0.F_2;
import n0.n_2;

import q0.t_2;

/**
 * Extracts DSD or DST audio from an FRM8 container file.
 */
public final class DsfExtractor implements o_2 {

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

  public final t_2 scratch = new t_2(64);
  public final t_2 tempBuffer = new t_2();

  public q_2 output;
  public G_2 trackOutput;

  public boolean headerParsed;
  public boolean isDst;
  public int sampleRate;
  public int channelCount;
  public int frameSize;
  public int maxInputSize;
  public long dataStart;
  public long dataEnd;
  public long durationUs;

  // Playback timing state.
  public long samplesWritten;
  public long startTimeUs;

  public String mimeType = "audio/vnd.dsd";

  public static int fourCc(char a, char b, char c, char d) {
    return (a & 0xFF) | ((b & 0xFF) << 8) | ((c & 0xFF) << 16) | ((d & 0xFF) << 24);
  }

  public static void readIntoBuffer(int size, l_2 input, t_2 buffer)
      throws IOException {
    buffer.M(size);
    input.e(buffer.a, 0, size, false);
    buffer.P(0);
  }

  public static void skipTo(l_2 input, long targetPosition)
      throws IOException {
    long position = input.p;
    if (targetPosition > position) {
      skipFully(input, targetPosition - position);
    }
  }

  public static void skipFully(l_2 input, long amount)
      throws IOException {
    long remaining = amount;
    while (remaining > 0) {
      long skip = input.k((int) Math.min(remaining, Integer.MAX_VALUE));
      if (skip <= 0) break;
      remaining -= skip;
    }
  }

  @Override
  public boolean d(p_2 input)
      throws IOException {
    t_2 header = scratch;
    header.M(16);
    ((l_2) input).i(header.a, 0, 16, false);
    // Reset the peek position.
    ((l_2) input).r = 0;

    if (header.q() == formChunkId) {
      header.P(12);
      int formType = header.q();
      return formType == dsdFormId || formType == dstFormId;
    }
    return false;
  }

  @Override
  public void f(q_2 extractorOutput) {
    output = extractorOutput;
    trackOutput = output.y(0, 1);
    extractorOutput.u();
  }

  @Override
  public void a(long target, long curUs) {
    startTimeUs = curUs;
    samplesWritten = 0;
  }

  @Override
  public void release() {

  }

  @Override
  public int c(p_2 input, Y5.c_2 seekPosition)
      throws IOException {
    if (!headerParsed) {
      parseHeader(input);
    }

    if (isDst) {
      while (((l_2) input).p + 12 <= dataEnd) {
        try {
          readIntoBuffer(12, (l_2) input, scratch);
        } catch (EOFException e) {
          return -1;
        }
        int chunkId = scratch.q();
        long chunkSize = scratch.w();
        long chunkEnd = ((l_2) input).p + chunkSize;

        if (chunkId == dstfChunkId) {
          // DST frame data: send the frame, then skip any padding byte.
          long includingPad = chunkSize & 1;
          int bytes = (int) Math.min(chunkSize, Integer.MAX_VALUE);
          // Pass the frame to the track output in blocks of at most maxInputSize bytes.
          int blockSize = maxInputSize > 0 ? maxInputSize : 4096;
          int written = 0;
          while (written < bytes) {
            int part = Math.min(blockSize, bytes - written);
            tempBuffer.M(part);
            ((l_2) input).e(tempBuffer.a, 0, part, false);
            tempBuffer.P(0);
            trackOutput.f(part, tempBuffer);
            written += part;
          }
          long timeUs = startTimeUs + samplesWritten * 1000000L / frameSize;
          samplesWritten += frameSize / 75;
          trackOutput.d(timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, bytes, 0, null);
          // Skip past padding byte.
          skipTo((l_2) input, chunkEnd + includingPad);
          return 0;
        } else if (chunkId == frteChunkId) {
          // DST frame count: duration at 75 frames per second.
          readIntoBuffer(4, (l_2) input, scratch);
          int frameRate = scratch.o();
          durationUs = frameRate * 1000000L / 75;
          if (durationUs > 0) trackOutput.b(durationUs);
        }

        long skipPad = chunkSize & 1;
        skipTo((l_2) input, chunkEnd + skipPad);
      }

      return -1;
    } else {
      // DSD: stream raw data in blocks of at most maxInputSize bytes.
      long remaining = dataEnd - ((l_2) input).p;
      int bytes = (int) Math.min(maxInputSize, remaining);
      if (bytes <= 0) return -1;
      tempBuffer.M(bytes);
      ((l_2) input).e(tempBuffer.a, 0, bytes, false);
      tempBuffer.P(0);
      trackOutput.f(bytes, tempBuffer);
      // Compute playback time from samples written.
      long timeUs = startTimeUs + samplesWritten * 1000000L / frameSize;
      samplesWritten += bytes;
      trackOutput.d(timeUs, MediaCodec.BUFFER_FLAG_KEY_FRAME, bytes, 0, null);
      return 0;
    }
  }

  private void parseHeader(p_2 input)
      throws IOException {
    // Read FRM8 chunk header.
    readIntoBuffer(16, (l_2) input, scratch);

    // Walk FRM8 sub-chunks.
    while (true) {
      boolean gotHeader = true;
      try { readIntoBuffer(12, (l_2) input, scratch); }
      catch (EOFException e) { gotHeader = false; }
      if (!gotHeader) break;

      t_2 h = scratch;
      int subChunkId = h.q();
      long subChunkSize = h.w();
      long subChunkStart = ((l_2) input).p;

      if (subChunkId == fverChunkId) {
        // FVER — format version.
        skipFully((l_2) input, subChunkSize);
      } else if (subChunkId == propChunkId) {
        // PROP — property container.
        // Read past the 4-byte field that starts the chunk.
        readIntoBuffer(4, (l_2) input, scratch);
        long propEnd = subChunkStart + subChunkSize;
        while (((l_2) input).p + 12 <= propEnd) {
          boolean propGot = true;
          try { readIntoBuffer(12, (l_2) input, scratch); }
          catch (EOFException e) { propGot = false; }
          if (!propGot) break;

          h = scratch;
          int propId = h.q();
          long propSize = h.w();
          long propDataStart = ((l_2) input).p;

          if (propId == fsChunkId) {
            // Sample rate.
            readIntoBuffer(4, (l_2) input, scratch);
            h = scratch;
            sampleRate = h.o();
          } else if (propId == chnlChunkId) {
            // Channel count.
            readIntoBuffer(2, (l_2) input, scratch);
            h = scratch;
            channelCount = h.J();
            // Skip channel IDs (channelCount × 4 bytes).
            skipFully((l_2) input, channelCount * 4L);
          } else if (propId == cmprChunkId) {
            // Compression type.
            readIntoBuffer(4, (l_2) input, scratch);
            h = scratch;
            int cmprType = h.q();
            if (cmprType == dstFormType) {
              mimeType = "audio/vnd.dst";
            } else {
              mimeType = "audio/vnd.dsd";
            }
          }
          // Skip remaining bytes of this PROP sub-chunk.
          skipTo((l_2) input, propDataStart + propSize);
        }
        // Skip the rest of the PROP chunk.
        skipTo((l_2) input, subChunkStart + subChunkSize);
      } else if (subChunkId == diinChunkId) {
        // DIIN — skip.
        skipFully((l_2) input, subChunkSize);
      } else if (subChunkId == dsdFormType || subChunkId == dstFormType) {
        // DSD or DST data chunk.
        dataStart = ((l_2) input).p;
        dataEnd = dataStart + subChunkSize;
        isDst = (subChunkId == dstFormType);
        break; // Data chunk found — stop parsing.
      } else {
        // Unknown chunk — skip.
        skipFully((l_2) input, subChunkSize);
      }
    }

    // Compute derived fields.
    int bytesPerChannel = 4096;
    frameSize = (sampleRate / 8) * channelCount;
    maxInputSize = bytesPerChannel * channelCount;

    if (!isDst && frameSize > 0) {
      durationUs = (dataEnd - dataStart) * 1000000L / frameSize;
    }

    // Set up audio format.
    G_2 output = trackOutput;
    n_2 format = new n_2();
    format.m = F_2.p("audio/vnd.dsd");
    format.n = F_2.p(mimeType);
    format.F = channelCount;
    format.G = sampleRate / 8;
    format.i = format.h = frameSize * 8;
    format.o = maxInputSize;
    A0.c_2.u(format, output);

    // Report the duration when known.
    if (durationUs > 0) {
      trackOutput.b(durationUs);
    }

    // Output seek map for seeking.
    this.output.s(new DsdSeekMap(
        durationUs, frameSize, channelCount, dataStart, dataEnd, !isDst));

    headerParsed = true;
  }

  @Override
  public List e() {
    H_2 list = J_2.n;
    return t0_2.q;
  }

  @Override
  public o_2 b() {
    return this;
  }
}
