// Stand-in for opuslib's OpusRecorder (top.oply.opuslib). The microphone is a device and the Opus encoder is native,
// so this plain stand-in records 16-bit mono PCM at 16 kHz with Android's AudioRecord into the given file (as a WAV
// file, which Android's players read), and hands every read buffer to the listener as the real one does.
package top.oply.opuslib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OpusRecorder {
    private static final String TAG = "OpusRecorder";
    private static final int SAMPLE_RATE = 16000;
    private static volatile OpusRecorder instance;

    private boolean printLog = true;
    private OnRecorderReadBufferListener readBufferListener;
    private volatile boolean recording;
    private Thread recordThread;

    public static OpusRecorder getInstance() {
        if (instance == null) {
            synchronized (OpusRecorder.class) {
                if (instance == null) {
                    instance = new OpusRecorder();
                }
            }
        }
        return instance;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    /**
     * The listener gets each PCM buffer read from the microphone and its size in bytes.
     */
    public void setOnTitleBarButtonClickListener(OnRecorderReadBufferListener listener) {
        this.readBufferListener = listener;
    }

    public void startRecording(final String file) {
        if (recording) {
            return;
        }
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minSize, 1920);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        } catch (RuntimeException e) {
            log("cannot open the microphone: " + e);
            return;
        }
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            log("the microphone is not available");
            audioRecord.release();
            return;
        }
        recording = true;
        final int frameBytes = bufferSize;
        recordThread = new Thread(() -> record(audioRecord, file, frameBytes), "OpusRecorder");
        recordThread.start();
    }

    private void record(AudioRecord audioRecord, String file, int frameBytes) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(frameBytes).order(ByteOrder.LITTLE_ENDIAN);
        byte[] bytes = new byte[frameBytes];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);
            long dataLength = 0;
            audioRecord.startRecording();
            while (recording) {
                buffer.clear();
                int read = audioRecord.read(buffer, frameBytes);
                if (read <= 0) {
                    continue;
                }
                buffer.position(0);
                buffer.get(bytes, 0, read);
                out.write(bytes, 0, read);
                dataLength += read;
                OnRecorderReadBufferListener listener = readBufferListener;
                if (listener != null) {
                    buffer.position(0);
                    buffer.limit(read);
                    listener.onReadBuffer(buffer, read);
                }
            }
            out.seek(0);
            out.write(wavHeader(dataLength));
            log("recorded " + dataLength + " bytes to " + file);
        } catch (IOException | RuntimeException e) {
            log("recording failed: " + e);
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
            recording = false;
        }
    }

    public void stopRecording() {
        recording = false;
        Thread thread = recordThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        recordThread = null;
    }

    private static byte[] wavHeader(long dataLength) {
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put(new byte[]{'R', 'I', 'F', 'F'}).putInt((int) (36 + dataLength)).put(new byte[]{'W', 'A', 'V', 'E'});
        h.put(new byte[]{'f', 'm', 't', ' '}).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        h.put(new byte[]{'d', 'a', 't', 'a'}).putInt((int) dataLength);
        return h.array();
    }

    private void log(String message) {
        if (printLog) {
            Log.d(TAG, message);
        }
    }

    public interface OnRecorderReadBufferListener {
        void onReadBuffer(ByteBuffer buffer, int size);
    }
}
