/*
 * Shows the details of an abnormal report passed as the serializable "abnormal_detail" extra:
 * address, type, a photo grid, and either a text description or a recorded audio description. The
 * audio arrives as a zip at a server path. It is downloaded to the zip path, unzipped into the
 * audio directory, and played from the matching .aac path with one reused MediaPlayer.
 * isAudioReady gates every audio action and unzips a cached zip along the way. The player is
 * released in onDestroy.
 */
package com.sf.trtms.driver.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sf.library.base.app.AppContext;
import com.sf.library.download.core.DownloadListener;
import com.sf.library.download.core.DownloadManager;
import com.sf.library.download.core.RetryPolicy;
import com.sf.library.download.core.DownloadRequest;
import com.sf.library.util.log.Logger;
import com.sf.library.ui.base.BaseActivity2;
import com.sf.photo.util.PhotoFileUtils;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.bean.TaskBusinessInfo;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.support.util.AudioUrlUtils;
import com.sf.trtms.driver.support.util.FileUtils;
import com.sf.trtms.driver.support.util.ZipUtils;
import com.sf.trtms.driver.ui.adapter.PhotoGridAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ExceptionDetailActivity extends BaseActivity2 {

    @BindView(R.id.tv_exception_address)
    TextView tvExceptionAddress;
    @BindView(R.id.tv_exception_type)
    TextView tvExceptionType;
    @BindView(R.id.tv_exception_content)
    TextView tvExceptionContent;
    @BindView(R.id.photo_grid)
    GridView photoGrid;
    @BindView(R.id.audio_description_content)
    TextView audioDescriptionContent;
    @BindView(R.id.audio_play_layout)
    View audioPlayLayout;
    @BindView(R.id.img_record_btn)
    ImageView imgRecordBtn;
    @BindView(R.id.iv_record_gifview)
    GifImageView ivRecordGifView;

    private TaskBusinessInfo abnormalDetail;
    private ArrayList<String> serverPaths = new ArrayList<>();
    private PhotoGridAdapter photoAdapter;
    /**
     * Loaded once from resources; report types index into it starting at 1.
     */
    private List<String> abnormalTypes = Arrays.asList(AppContext.getInstance().getResources().getStringArray(R.array.abnormal_type));
    private DownloadManager downloadManager;

    private boolean isLocal; // 是否是本地图片
    private String zipFileName;
    private String aacFileName;
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // bindAbnormalDetail must run first so that serverPaths is filled before initPhotoGrid
        // hands it to the adapter.
        bindAbnormalDetail();
        initPhotoGrid();
        initClickListeners();
    }

    private void bindAbnormalDetail() {
        abnormalDetail = (TaskBusinessInfo) getIntent().getSerializableExtra("abnormal_detail");

        if (abnormalDetail != null) {
            tvExceptionAddress.setText(
                TextUtils.isEmpty(abnormalDetail.getAddress()) ? getResources().getString(R.string.gps_locate_fail) : abnormalDetail.getAddress());
            // Type is 1-based: type 1 shows the first entry of abnormal_type.
            tvExceptionType.setText(abnormalTypes.get(abnormalDetail.getType() - 1));
            if (!TextUtils.isEmpty(abnormalDetail.getAudioPath())) {
                // 不为空，表示有录音描述
                tvExceptionContent.setVisibility(View.GONE);
                audioPlayLayout.setVisibility(View.VISIBLE);
                // A server path ending in "/x.zip" gives zipFileName "x.zip" and aacFileName
                // "x.aac"; a path with no slash is used whole.
                zipFileName = abnormalDetail.getAudioPath().substring(abnormalDetail.getAudioPath().lastIndexOf("/") + 1);
                aacFileName = zipFileName.replace(".zip", ".aac");
                prepareAudio();
            } else {
                tvExceptionContent.setText(abnormalDetail.getDescription());
            }
            // Image paths come as a comma-separated list; for example, "a.jpg,b.jpg" gives two
            // grid entries in that order.
            String[] imgsPath = abnormalDetail.getServerPath().split(",");

            for (int i = 0; i < imgsPath.length; i++) {
                serverPaths.add(imgsPath[i]);
            }
        }
    }

    private void initPhotoGrid() {
        photoAdapter = new PhotoGridAdapter(this);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setData(serverPaths);
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到大图浏览
                Intent intent = new Intent(getApplicationContext(), ImagePagerActivity.class);
                // The full list and the tapped index are passed so the pager opens on the tapped
                // photo.
                intent.putStringArrayListExtra("image_urls", serverPaths);
                intent.putExtra("image_index", position);
                intent.putExtra("is_local", isLocal);
                startActivity(intent);
            }
        });
        try {
            // This animation is shown while audio plays; a load failure only prints the stack
            // trace and leaves the view without an image.
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.record_splash);
            ivRecordGifView.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initClickListeners() {
        audioDescriptionContent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Tapping the text retries the download only when neither the .aac nor its zip is
                // present; otherwise the tap does nothing.
                if (!isAudioReady()) {
                    audioDescriptionContent.setText(R.string.record_describe_not_download);
                    downloadAudio(AudioUrlUtils.resolveAudioUrl(ExceptionDetailActivity.this, abnormalDetail.getAudioPath()));
                }
            }
        });

        imgRecordBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isAudioReady()) {
                    // isAudioReady can return true after an unzip that failed, so an empty or
                    // missing .aac, with size 0, is reported instead of played.
                    if (getAudioFileSize() > 0) {
                        // Acts as a toggle: stopping a playing track restores the idle state, and
                        // otherwise playAudio re-prepares the player and starts from the
                        // beginning.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            updatePlayingState(false);
                        } else {
                            playAudio();
                        }
                    } else {
                        showToast(R.string.audio_file_error);
                    }
                }
            }
        });
    }

    private long getAudioFileSize() {
        return FileUtils.getFileSize(AppDirs.getAacPath(aacFileName));
    }

    /**
     * Downloads the zip with high priority and with retry and resume enabled; the outcome arrives
     * in downloadListener.
     */
    private void downloadAudio(String requestUrl) {
        downloadManager = DownloadManager.getInstance();

        DownloadRequest request = new DownloadRequest(Uri.parse(requestUrl))
                .setDestinationUri(Uri.parse(AppDirs.getZipPath(zipFileName)))
                .setPriority(DownloadRequest.Priority.HIGH)
                .setRetryPolicy(new RetryPolicy())
                .setAllowResume(true)
                .setDownloadListener(downloadListener);

        downloadManager.enqueue(request);
    }

    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onDownloadComplete(DownloadRequest request) {
            // The unzip must finish before showAudioInfo, which prepares the player from the
            // extracted .aac and reads its length.
            unzipAudio(AppDirs.getZipPath(zipFileName));
            showAudioInfo();

            Logger.debug("ExceptionDetailActivity", aacFileName + " download success.");
        }

        @Override
        public void onDownloadFailed(DownloadRequest request, int errorCode, String errorMessage) {
            // A failed download leaves the not-downloaded text in place, so tapping it starts
            // another download.
            showToast(R.string.record_describe_download_fail_pls_download_again);
            audioDescriptionContent.setText(R.string.record_describe_not_download);
            Logger.warn("ExceptionDetailActivity", aacFileName + " download failed, errorMessage=" + errorMessage);
        }

        @Override
        public void onProgress(DownloadRequest request, long total, long downloaded, int progress) {

        }
    };

    @Override
    protected int getTitleResId() {
        return R.string.exception_detail;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ui_activity_exception_detail;
    }

    @Override
    protected int getNavigationBarResId() {
        return R.id.navigation_bar;
    }

    /**
     * Called while binding the report: shows the audio info at once when a local copy exists, and
     * otherwise starts the download.
     */
    private void prepareAudio() {
        if (isAudioReady()) {
            showAudioInfo();
        } else {
            downloadAudio(AudioUrlUtils.resolveAudioUrl(this, abnormalDetail.getAudioPath()));
        }
    }

    /**
     * Has side effects: when the .aac is missing it unzips a present zip, and when neither file
     * exists it sets the not-downloaded text and hides the play button before returning false.
     */
    private boolean isAudioReady() {
        String zipFilePath = AppDirs.getZipPath(zipFileName);
        if (!PhotoFileUtils.isExist(AppDirs.getAacPath(aacFileName))) {
            if (PhotoFileUtils.isExist(zipFilePath)) {
                unzipAudio(zipFilePath);
            } else {
                audioDescriptionContent.setText(R.string.record_describe_not_download);
                imgRecordBtn.setVisibility(View.INVISIBLE);
                return false;
            }
        }

        return true;
    }

    /**
     * The player must be prepared before getAudioLengthSeconds reads its duration.
     */
    private void showAudioInfo() {
        preparePlayer();
        imgRecordBtn.setVisibility(View.VISIBLE);
        updatePlayingState(false);
        audioDescriptionContent.setText(String.format(getString(R.string.record_describe_length), getAudioLengthSeconds()));
    }

    /**
     * Creates the audio directory when it is missing, then extracts the zip into it; all errors
     * are only logged, so callers cannot tell whether extraction worked.
     */
    protected void unzipAudio(String zipFilePath) {
        File zipFile = new File(zipFilePath);
        File tempFile = new File(AppDirs.getAudioDir());
        File saveAudioFile = new File(AppDirs.getAudioDir());
        if (!saveAudioFile.exists()) {
            saveAudioFile.mkdirs();
            try {
                saveAudioFile.createNewFile();
            } catch (IOException e) {
                Logger.error("ExceptionDetailActivity", "create audio file error " + e);
            }
        }

        try {
            ZipUtils.getInstance().unzip(zipFile, tempFile);
        } catch (Exception e) {
            Logger.error("ExceptionDetailActivity", "unZip audio file error " + e);
        }
    }

    /**
     * preparePlayer resets and prepares the player on every call, which lets playback restart
     * after an earlier stop.
     */
    public void playAudio() {
        preparePlayer();
        updatePlayingState(true);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // On completion the UI returns to idle and the player is stopped, so the next play
            // relies on the prepare done in playAudio.
            @Override public void onCompletion(MediaPlayer mp) {
                updatePlayingState(false);
                mp.stop();
            }
        });
        mediaPlayer.start();
    }

    private void updatePlayingState(boolean isPlaying) {
        // The animation and the description text are never visible together; the button shows stop
        // while playing and play otherwise.
        ivRecordGifView.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
        audioDescriptionContent.setVisibility(!isPlaying ? View.VISIBLE : View.GONE);
        imgRecordBtn.setImageResource(isPlaying ? R.drawable.stop_recording : R.drawable.icon_play_audio);
    }

    /**
     * Rounds the duration up to whole seconds except at exactly 20. For example, 7400 ms gives 7
     * and then 8, 20500 ms stays 20, and an empty file gives 0.
     */
    private int getAudioLengthSeconds() {
        int length = 20;
        if (getAudioFileSize() > 0) {
            int seconds = mediaPlayer.getDuration() / 1000;
            length = seconds == 20 ? seconds : (seconds + 1);
        } else {
            length = 0;
        }

        return length;
    }

    /**
     * Reuses one player; reset returns it to the idle state so a new data source can be set. An
     * IOException is only logged and leaves the player unprepared.
     */
    private void preparePlayer() {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(AppDirs.getAacPath(aacFileName));
            mediaPlayer.prepare();
        } catch (IOException e) {
            Logger.warn("ExceptionDetailActivity", "initial player error" + e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases the player and drops the reference, so no native player outlives the
        // screen.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
