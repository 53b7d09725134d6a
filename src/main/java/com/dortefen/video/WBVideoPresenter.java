package com.dortefen.video;

import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dortefen.recorder.RecordConfiguration;
import com.dortefen.recorder.controller.VideoRecordConfig;
import com.dortefen.recorder.ffmpeg.RecorderConfig;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records with the camera and the microphone: each press of the record button gives one clip file
 * (MediaRecorder, MPEG-4) in the working folder of RecordConfiguration; the progress bar shows the
 * clips and ticks while recording; recording stops by itself at the longest length. Next combines
 * the clips, in order, into one MPEG-4 file (one clip is the video as it is).
 */
public class WBVideoPresenter implements IWBVideoPresenter {

    private static final int TICK_MS = 50;

    private final IWBVideoView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> clipFiles = new ArrayList<>();
    private final List<Integer> clipLengths = new ArrayList<>();
    private Camera camera;
    private boolean frontCamera;
    private MediaRecorder recorder;
    private String recordingFile;
    private long recordStart;
    private boolean recording;
    private boolean lastPending;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            if (recordedTotal() + elapsed() >= config().maxDuration) {
                onEndRecord();
                return;
            }
            view.getProgressView().setProgress(clipLengths, elapsed(), false);
            handler.postDelayed(this, TICK_MS);
        }
    };

    WBVideoPresenter(IWBVideoView view) {
        this.view = view;
        view.getProgressView().setDuration(config().minDuration, config().maxDuration);
    }

    private RecordConfiguration config() {
        return RecordConfiguration.getInstance(view.getVideoActivity());
    }

    private int elapsed() {
        return (int) (SystemClock.uptimeMillis() - recordStart);
    }

    private int recordedTotal() {
        int total = 0;
        for (int ms : clipLengths) {
            total += ms;
        }
        return total;
    }

    private void showProgress() {
        view.getProgressView().setProgress(clipLengths, 0, lastPending);
        view.setNextEnable(isPassMinPoint());
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId());
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(view.getCameraPreview().getHolder());
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            view.showCameraErrorToast();
        }
    }

    /** The first camera facing the chosen way; the first camera when none does. */
    private int cameraId() {
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public void onResume() {
        if (camera == null) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        onEndRecord();
        releaseCamera();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        recording = false;
        releaseRecorder();
        releaseCamera();
    }

    @Override
    public void onStartRecord() {
        if (recording) {
            return;
        }
        if (camera == null) {
            view.showCameraErrorToast();
            return;
        }
        VideoRecordConfig size = new VideoRecordConfig();
        view.setRecordSize(size);
        File folder = new File(config().workingVideoFolder);
        folder.mkdirs();
        recordingFile = new File(folder, System.currentTimeMillis() + "_clip" + clipFiles.size() + ".mp4").getAbsolutePath();
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(size.width, size.height);
            recorder.setVideoFrameRate(RecorderConfig.frameRate);
            recorder.setVideoEncodingBitRate(RecorderConfig.videoBitrate);
            recorder.setOrientationHint(frontCamera ? 270 : 90);
            recorder.setOutputFile(recordingFile);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            releaseRecorder();
            view.showCameraErrorToast();
            return;
        }
        recording = true;
        lastPending = false;
        recordStart = SystemClock.uptimeMillis();
        handler.post(ticker);
    }

    /**
     * Keeps the clip with its length (at most what is left to the longest length). A recorder that
     * gave no file (stopped too soon after it started) leaves a clip of length 0.
     */
    @Override
    public void onEndRecord() {
        if (!recording) {
            return;
        }
        handler.removeCallbacks(ticker);
        recording = false;
        int length = Math.min(elapsed(), config().maxDuration - recordedTotal());
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            new File(recordingFile).delete();
            length = 0;
        }
        releaseRecorder();
        clipFiles.add(recordingFile);
        clipLengths.add(length);
        showProgress();
    }

    @Override
    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean isTimeEnouth() {
        return !clipLengths.isEmpty() && clipLengths.get(clipLengths.size() - 1) >= config().minDuration;
    }

    @Override
    public boolean isPassMinPoint() {
        return recordedTotal() >= config().minDuration;
    }

    @Override
    public boolean isToMaxDuration() {
        return recordedTotal() >= config().maxDuration;
    }

    @Override
    public boolean hasClip() {
        return !clipFiles.isEmpty();
    }

    @Override
    public int getVideoClipSize() {
        return clipFiles.size();
    }

    @Override
    public void setLastClipPending() {
        lastPending = hasClip();
        showProgress();
    }

    @Override
    public void setLastClipNormal() {
        lastPending = false;
        showProgress();
    }

    @Override
    public void onDeleteRecorer() {
        if (!hasClip()) {
            return;
        }
        new File(clipFiles.remove(clipFiles.size() - 1)).delete();
        clipLengths.remove(clipLengths.size() - 1);
        lastPending = false;
        showProgress();
    }

    @Override
    public void onNext() {
        if (clipFiles.isEmpty()) {
            view.onVideoCombinedFailed(1);
            return;
        }
        for (String clip : clipFiles) {
            if (!new File(clip).isFile()) {
                view.onVideoCombinedFailed(1);
                return;
            }
        }
        VideoRecordConfig size = new VideoRecordConfig();
        view.setRecordSize(size);
        String result = clipFiles.get(0);
        if (clipFiles.size() > 1) {
            result = new File(config().workingVideoFolder, System.currentTimeMillis() + "_video.mp4").getAbsolutePath();
            try {
                combine(clipFiles, result);
            } catch (Exception e) {
                new File(result).delete();
                view.onVideoCombinedFailed(2);
                return;
            }
        }
        if (new File(result).length() == 0) {
            view.onVideoCombinedFailed(3);
            return;
        }
        view.onVideoResultPath(result, size);
    }

    /**
     * Copies the samples of every clip into one file, each clip's times shifted to follow the clip
     * before it. The tracks are those of the first clip.
     */
    private static void combine(List<String> clips, String output) throws Exception {
        MediaMuxer muxer = new MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            int videoTrack = -1;
            int audioTrack = -1;
            MediaExtractor first = new MediaExtractor();
            first.setDataSource(clips.get(0));
            for (int t = 0; t < first.getTrackCount(); t++) {
                MediaFormat format = first.getTrackFormat(t);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/") && videoTrack < 0) {
                    videoTrack = muxer.addTrack(format);
                } else if (mime.startsWith("audio/") && audioTrack < 0) {
                    audioTrack = muxer.addTrack(format);
                }
            }
            first.release();
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(1 << 20);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long offsetUs = 0;
            for (String clip : clips) {
                MediaExtractor extractor = new MediaExtractor();
                extractor.setDataSource(clip);
                long endUs = offsetUs;
                for (int t = 0; t < extractor.getTrackCount(); t++) {
                    String mime = extractor.getTrackFormat(t).getString(MediaFormat.KEY_MIME);
                    int target = mime.startsWith("video/") ? videoTrack : mime.startsWith("audio/") ? audioTrack : -1;
                    if (target < 0) {
                        continue;
                    }
                    extractor.selectTrack(t);
                    int size;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
                        int flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                                ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                        info.set(0, size, offsetUs + extractor.getSampleTime(), flags);
                        muxer.writeSampleData(target, buffer, info);
                        endUs = Math.max(endUs, info.presentationTimeUs);
                        extractor.advance();
                    }
                    extractor.unselectTrack(t);
                }
                extractor.release();
                offsetUs = endUs + 1000000L / RecorderConfig.frameRate;
            }
            muxer.stop();
        } finally {
            muxer.release();
        }
    }

    @Override
    public void switchCamera() {
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        frontCamera = !frontCamera;
        releaseCamera();
        openCamera();
    }

    @Override
    public boolean getIsFrontCamera() {
        return frontCamera;
    }

    /** Torch on or off, on a back camera that has one. */
    @Override
    public void openFlash(boolean on) {
        if (camera == null || frontCamera) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }
}
