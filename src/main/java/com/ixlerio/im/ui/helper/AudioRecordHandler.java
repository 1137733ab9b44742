/*
 * Records a voice clip to an Opus file on a worker thread and streams loudness readings to the
 * chat screen's UI handler. run blocks on a mutex until setRecording(true) wakes it, posts the
 * meter's range as message 6, starts OpusRecorder and forwards each buffer the recorder reads as
 * an amplitude in message 3. It then loops, tracking elapsed seconds and posting message 4 once at
 * 60 seconds, until setRecording(false) clears the flag. The recorder is stopped in a finally
 * block whether recording ended normally or failed. isRecording is volatile, so the loop sees the
 * change without taking the lock.
 */
package com.ixlerio.im.ui.helper;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Message;

import com.ixlerio.im.ui.activity.MessageActivity;
import com.ixlerio.im.utils.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import top.oply.opuslib.OpusRecorder;

public class AudioRecordHandler implements Runnable {
    private Logger logger = Logger.getLogger(AudioRecordHandler.class);
    private final static int frequency = 8000;
    private final static int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

    public static int packagesize = 160;
    /**
     * Guards isRecording during the start handshake and is the monitor run waits on.
     */
    private final Object mutex = new Object();

    private String fileName = null;
    /**
     * Elapsed recording time in seconds, updated continuously by run.
     */
    private float recordTime = 0;
    private OpusRecorder opusRecorder;

    private long startTime = 0;
    private long endTime = 0;
    /**
     * maxVolumeStart and maxVolumeEnd throttle the buffer overloads of sendAmplitude: a reading is
     * sent only when at least 100 ms separate the last send from the latest buffer time.
     */
    private long maxVolumeStart = 0;
    private long maxVolumeEnd = 0;
    private static AudioRecord recordInstance = null;
    private volatile boolean isRecording = false;

    /**
     * Ways to reduce one buffer of 16-bit samples to a single loudness figure; getAmplitude
     * computes it and getAmplitudeLimit gives its display range.
     */
    public enum AmplitudeAlgorithm {
        dBFS, Max, SqrtRMS, dBFS_RMS, RMS, LogRMS, Avg
    }

    /**
     * dBFS is the default, whose meter range is -25 to 0.
     */
    private AmplitudeAlgorithm mAmplitudeAlgorithm = AmplitudeAlgorithm.dBFS;

    public AudioRecordHandler(String fileName) {
        this.fileName = fileName;
    }
    /**
     * Smallest positive and largest dB seen by the ByteBuffer overload of sendAmplitude.
     */
    private int min = 100;
    private int max = 0;

    /**
     * Posts an already computed amplitude, truncated to int, as message 3 with no throttling.
     */
    private void sendAmplitude(double amplitude) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = (int) amplitude;
        MessageActivity.getUiHandler().sendMessage(msg);
    }
    private void sendAmplitude(ByteBuffer buffer, int size) {
        try {
            // Skips buffers that arrive under 100 ms after the last send; otherwise moves the
            // window start forward to the latest buffer time.
            if ((maxVolumeEnd - maxVolumeStart) < 100) {
                return;
            } else {
                maxVolumeStart = maxVolumeEnd;
            }
            // Copies the samples into a fresh direct buffer and rewinds it, so the loop reads from
            // the first sample.
            ByteBuffer copy = ByteBuffer.allocateDirect(size);
            copy.put(buffer);
            ((Buffer) copy).rewind();
            int sum = 0;
            int amplitude = 0;
            while (copy.hasRemaining()) {
                short v = copy.getShort();
                sum += Math.abs(v);
                amplitude += v * v;
            }

            // Mean absolute sample per byte of input, converted to decibels; e.g. a mean of 100
            // gives 40 dB.
            double volume = sum / (double) size;
            double dB = 20 * Math.log10(volume);

            @SuppressWarnings("unused") double dBFS = Math.log10(amplitude / (double) size);

            // min is lowered only by positive dB values, so silent buffers, whose dB is zero or
            // negative infinity, never pull it down.
            if (dB > 0)
                min = (int) Math.min(min, dB);
            max = (int) Math.max(max, dB);

            Message msg = new Message();
            msg.what = 3;
            msg.obj = (int) (dB);
            MessageActivity.getUiHandler().sendMessage(msg);

        } catch (Exception e) {
            logger.e(e.getMessage());
        }
    }

    private void sendAmplitude(short[] buffer, int size) {
        try {
            if ((maxVolumeEnd - maxVolumeStart) < 100) {
                return;
            } else {
                maxVolumeStart = maxVolumeEnd;
            }
            // Reports the peak absolute sample among the first size entries, e.g. samples {-300,
            // 120} give 300.
            int v = 0;
            for (int i = 0; i < size; i++) {
                if (Math.abs(buffer[i]) > v) {
                    v = Math.abs(buffer[i]);
                }
            }

            Message msg = new Message();
            msg.what = 3;
            msg.obj = v;
            MessageActivity.getUiHandler().sendMessage(msg);

        } catch (Exception e) {
            logger.e(e.getMessage());
        }
    }

    /**
     * Posts the current algorithm's [low, high] range as message 6; run sends it before the
     * recorder starts.
     */
    private void sendAmplitudeLimit() {
        Message msg = new Message();
        msg.what = 6;
        msg.obj = getAmplitudeLimit();
        MessageActivity.getUiHandler().sendMessage(msg);
    }

    /**
     * Reduces one buffer to a single loudness value using mAmplitudeAlgorithm, scaling each sample
     * by dbAdjust first.
     */
    public double getAmplitude(ByteBuffer buffer, int size, double dbAdjust) {
        double amplitude = 0;
        double iamplitude = 0;
        double famplitude = 0;

        ((Buffer) buffer).rewind();
        // Rewinds first, so reading always starts at the first sample whatever position the
        // recorder left, and decodes samples as little-endian 16-bit values.
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        while (buffer.hasRemaining()) {
            int v = (int) (buffer.getShort() * dbAdjust);

            switch (mAmplitudeAlgorithm) {
                case RMS:
                case LogRMS:
                case SqrtRMS:
                case dBFS_RMS:
                    iamplitude += (v * v);
                    break;
                case dBFS:
                case Max:
                    if (Math.abs(v) > famplitude)
                        famplitude = Math.abs(v);
                    break;
                case Avg:
                    iamplitude += Math.abs(v);
                default:
                    break;
            }
        }

        ((Buffer) buffer).clear();

        // The buffer was cleared above, which resets position and limit without erasing bytes; the
        // averaging results below divide the sums by size.
        switch (mAmplitudeAlgorithm) {
            case RMS:
                amplitude = Math.sqrt((double) (iamplitude / size)) * 1.0;
                break;
            case LogRMS:
                amplitude = Math.log(Math.sqrt((double) (iamplitude / size)) * 1.0);
                break;
            case SqrtRMS:
                amplitude = Math.sqrt(Math.sqrt((double) (iamplitude / size)) * 1.0);
                break;
            case dBFS_RMS:
                amplitude = 20 * Math.log10((Math.sqrt((double) (iamplitude / size)) * 1.0) / 32767.0d);
                break;
            case Avg:
                amplitude = (double) iamplitude / size;
                break;
            case dBFS:
                // Peak relative to 16-bit full scale: a peak of 3276 gives about -20 dB, a peak of
                // 32767 gives 0, and an all-zero buffer gives negative infinity.
                amplitude = 20 * Math.log10(famplitude / 32767.0d);
                break;
            case Max:
                amplitude = famplitude;
                break;
            default:
                break;
        }

        return amplitude;
    }

    /**
     * Returns the expected [low, high] range of getAmplitude for the current algorithm; dBFS_RMS
     * falls through to the default -25 to 0, the same as dBFS.
     */
    public int[] getAmplitudeLimit() {
        switch (mAmplitudeAlgorithm) {
            case dBFS:
                return (new int[]{-25, 0});
            case Max:
            case Avg:
            case RMS:
                return (new int[]{3276, 32767});
            case LogRMS:
                return (new int[]{8, 10});
            // 57 and 181 are the square roots of 3276 and 32767, matching the RMS range.
            case SqrtRMS:
                return (new int[]{57, 181});
        }

        return (new int[]{-25, 0});
    }
    public float getRecordTime() {
        return recordTime;
    }
    public boolean isRecording() {
        synchronized (mutex) {
            return isRecording;
        }
    }

    @Override
    public void run() {
        try {
            // Wait until we get the call to start recording
            synchronized (mutex) {
                // The loop re-checks the flag after every wakeup; an interrupt becomes an
                // IllegalStateException caught by the outer handler, so run ends without
                // recording.
                while (!isRecording) {
                    try {
                        mutex.wait();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException("Wait() interrupted!", e);
                    }
                }
            }

            try {
                sendAmplitudeLimit();
                opusRecorder = OpusRecorder.getInstance();
                opusRecorder.setPrintLog(false);
                // Each buffer the recorder reads updates maxVolumeEnd and is sent straight to the
                // UI as an amplitude computed with dbAdjust 1.0, meaning no gain change.
                opusRecorder.setOnTitleBarButtonClickListener(new OpusRecorder.OnRecorderReadBufferListener() {
                    @Override
                    public void onReadBuffer(ByteBuffer buffer, int size) {
                        AudioRecordHandler.this.maxVolumeEnd = System.currentTimeMillis();
                        double amplitude = getAmplitude(buffer, size, 1.0);
                        sendAmplitude(amplitude);
                    }
                });
                opusRecorder.startRecording(this.fileName);

                recordTime = 0;
                startTime = System.currentTimeMillis();
                maxVolumeStart = System.currentTimeMillis();
                // Recording continues until setRecording(false). Once 60 seconds are reached,
                // message 4 is posted a single time.
                boolean limitSent = false;
                // Polls the volatile flag without sleeping; e.g. 60,500 ms elapsed gives
                // recordTime 60.5 and posts message 4, and limitSent keeps it from being posted
                // again.
                while (isRecording) {
                    endTime = System.currentTimeMillis();
                    recordTime = (float) (endTime - startTime) / 1000;
                    if (recordTime >= 60 && !limitSent) {
                        MessageActivity.getUiHandler().sendEmptyMessage(4);
                        limitSent = true;
                    }
                }
            } catch (final Exception e) {
                logger.e(e.getMessage());
                // Clears the flag so isRecording reports false after a failure.
                setRecording(false);
            } finally {
                // Clean up the current recording
                OpusRecorder.getInstance().stopRecording();
            }
        } catch (final Exception e) {
            // Catches the exception from an interrupted wait as well as any failure thrown by
            // stopRecording in the finally block.
            logger.e(e.getMessage());
        }
    }
    public void setRecordTime(float recordTime) {
        this.recordTime = recordTime;
    }
    /**
     * Setting true wakes the waiting run thread; setting false needs no notify because the
     * recording loop polls the flag.
     */
    public void setRecording(boolean isRecording) {
        synchronized (mutex) {
            this.isRecording = isRecording;
            if (this.isRecording) {
                mutex.notify();
            }
        }
    }
}
