/*
 * A compound view for reporting an exception, either as typed text of up to 100 characters or as a
 * voice recording. The constructor inflates the layout, looks up the child views, picks a starting
 * state and wires the listeners, in that order. The `status` field drives the screen, and
 * `setStatus` re-renders it through `updateView`. The record button walks through four states:
 * initial, then recording, then playback, then back to initial. A Timer ticks each second on the
 * main thread until the recording is stopped, either by the countdown or by a second tap. Before a
 * recording can start, the permission checker must have been set through
 * `setOnCheckPermissionListener`.
 */
package com.sf.trtms.driver.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sf.library.common.toast.ToastUtil;
import com.sf.library.util.common.DriverPrefs;
import com.sf.library.ui.base.SimpleTextWatcher;
import com.sf.trtms.driver.R;
import com.sf.trtms.driver.support.util.AppDirs;
import com.sf.trtms.driver.support.util.EditTextFormatter;
import com.sf.trtms.driver.support.util.FileUtils;
import com.sf.trtms.driver.support.util.RecordManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ReportExceptionView extends RelativeLayout {
    Context context;
    /**
     * Seconds left in the current recording. It is reset to 20 on each start and decremented once
     * per timer tick on the main thread.
     */
    private int countdown;
    private boolean audioSupported;
    /**
     * Non-null only while a recording is running; `cancelTimer` sets it back to null.
     */
    Timer timer;
    /**
     * A fresh path is made on each tap in the initial state. The same path is then used to start,
     * stop and delete the recording, and is resolved through `AppDirs.getRecordPath` to check its
     * size and duration.
     */
    public String recordFilePath;
    private PermissionChecker permissionChecker;

    /**
     * Holds one of the STATE_ constants. It is changed through `setStatus`, so the visible views
     * always match it.
     */
    private int status;
    private RelativeLayout contentLayout;
    private TextView contentText;
    private GifImageView recordGif;
    private ImageView recordButton;
    private RelativeLayout exceptionLayout;
    public EditText contentEditText;
    private TextView countText;

    public ReportExceptionView(Context context){
        this(context,null);
    }

    /**
     * `findViews` must run before `initStatus`, because `setStatus` renders into the child views.
     * Without the views, `updateView` would hit null fields.
     */
    public ReportExceptionView(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        audioSupported = isSdkSupported();
        inflateLayout();
        findViews();
        initStatus();
        initListeners();
    }

    /**
     * Below API 16 the view starts in typing mode. The record button does nothing in that state,
     * so audio is never offered there.
     */
    private void initStatus() {
        if(audioSupported){
            status = STATE_INITIAL;
        }else {
            status = STATE_TYPING;
        }
        setStatus(status);
    }

    // 浮层的几种不同的状态。
    private static final int STATE_INITIAL = 0;    // 初始。
    private static final int STATE_TYPING = 1;     //键盘输入文字状态。
    private static final int STATE_RECORDING = 2;     //语音录制中。
    private static final int STATE_PLAYBACK = 3;     //语音回放状态。

    private void inflateLayout(){
        LayoutInflater layoutInflater= (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached to this view, which lets `findViewById` on this view reach its
        // children.
        layoutInflater.inflate(R.layout.report_exception_view,this,true);
    }

    private void initListeners(){
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击进入输入状态。
                switch (status){
                    case STATE_INITIAL:
                        setStatus(STATE_TYPING);
                        break;
                    case STATE_TYPING:
                    case STATE_RECORDING:
                    case STATE_PLAYBACK:
                    default:
                        break;
                }
            }
        });

        recordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (status){
                    case STATE_INITIAL:
                        // The path is assigned even when permission is refused; in that case the
                        // state stays initial.
                        recordFilePath = createRecordFilePath();
                        if(permissionChecker.hasPermission()){
                            countdown = 20;
                            // Only a return of 1 counts as started. Any other value leaves the
                            // view in the initial state with no timer.
                            if (1 == RecordManager.getInstance().startRecord(recordFilePath)) {
                                setStatus(STATE_RECORDING);
                                timer = new Timer();
                                // The first tick runs at delay 0, so the countdown drops from 20
                                // to 19 at once. The 20th tick, about 19 seconds later, reaches 0
                                // and ends the recording.
                                timer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        // TimerTask runs on the Timer's own thread. Posting to the
                                        // main looper keeps the countdown and the view updates on
                                        // the UI thread.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                countdown -= 1;
                                                if (countdown <= 0) {
                                                    checkRecordResult();
                                                }
                                            }
                                        });

                                    }
                                },0,1000);
                            }
                        }
                        break;
                    case STATE_RECORDING:
                        // A second tap stops the recording before the countdown ends.
                        checkRecordResult();
                        break;
                    case STATE_PLAYBACK:
                        // In playback the button discards the recording and returns to the empty
                        // prompt.
                        RecordManager.getInstance().deleteRecord(recordFilePath);
                        setStatus(STATE_INITIAL);
                        break;
                    case STATE_TYPING:
                    default:
                        break;
                }

            }
        });

        contentEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                CharSequence text = contentEditText.getText();
                // Shows the current length over the limit, for example "37/100".
                countText.setText(String.format("%s/%s", text.length(), 100));
                countText.setTextColor(getColorForLength(text));
            }
        });
        // EditText控件输入字符限制
        EditTextFormatter.setMaxLength(contentEditText,100);
    }

    private void cancelTimer(){
        if (timer != null) {
            // After cancel and purge, the field is nulled so that a repeated call does nothing.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
    // 更新界面的状态。
    public void setStatus(int status){
        this.status = status;
        updateView();
    }
    public int getStatus(){
        return status;
    }

    // 检查结果。
    private void checkRecordResult() {
        // The timer is cancelled first so that no queued tick can call this method a second time.
        cancelTimer();
        // A zero-byte file means nothing was captured. The recorder is stopped, the user is told,
        // and the view goes back to initial.
        if (0 == FileUtils.getFileSize(AppDirs.getRecordPath(recordFilePath))) {
            RecordManager.getInstance().stopRecord(recordFilePath);
            recordGif.clearAnimation();
            setStatus(STATE_INITIAL);
            ToastUtil.show(R.string.record_error_pls_check);
        } else {
            // A stop result of 1 means a usable recording, which moves the view to playback; any
            // other result drops back to initial.
            if (1 == RecordManager.getInstance().stopRecord(recordFilePath)) {
                setStatus(STATE_PLAYBACK);
            } else {
                recordGif.clearAnimation();
                setStatus(STATE_INITIAL);
            }
        }
    }

    private int getAudioLen() {
        int duration = 20;

        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(AppDirs.getRecordPath(recordFilePath));
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Milliseconds are truncated to whole seconds. Any result other than exactly 20 is rounded
        // up by one: 12,400 ms gives 12, shown as 13, while 20,300 ms gives 20 and stays 20.
        int len = mediaPlayer.getDuration() / 1000;
        // Released right after the duration is read; the player is used for nothing else.
        mediaPlayer.release();

        if (len != 20) {
            duration = len + 1;
        }

        return duration;
    }

    /**
     * 更新状态。
     */
    private void updateView(){
        switch (status){
            case STATE_INITIAL:
                showInitialState();
                break;
            case STATE_TYPING:
                showTypingState();
                break;
            case STATE_RECORDING:
                showRecordingState();
                break;
            case STATE_PLAYBACK:
                showPlaybackState();
                break;
            // An unknown status renders the initial prompt.
            default:
                showInitialState();
                break;
        }
    }

    private void showInitialState(){
        contentLayout.setVisibility(VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(getResources().getString(R.string.please_input_exception_event));

        contentText.setTextColor(getResources().getColor(R.color.color_gray));

        recordGif.setVisibility(GONE);
        recordButton.setImageResource(R.drawable.type_in_recording);
        exceptionLayout.setVisibility(View.GONE);
    }

    private void showTypingState(){
        contentLayout.setVisibility(GONE);
        exceptionLayout.setVisibility(VISIBLE);
        // Focus is requested before `showSoftInput`, so the keyboard opens on the edit field.
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        contentEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(contentEditText, 0);
    }

    private void showRecordingState(){
        contentLayout.setVisibility(VISIBLE);
        contentText.setVisibility(View.GONE);
        recordGif.setVisibility(VISIBLE);
        // Started on each entry into recording, and stopped by `clearAnimation` when the recording
        // ends.
        startTranslateAnimation();
        recordButton.setImageResource(R.drawable.stop_recording);
        exceptionLayout.setVisibility(View.GONE);
    }

    private void showPlaybackState(){
        contentLayout.setVisibility(VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        // Fills the recording-length string with the rounded seconds from `getAudioLen`.
        contentText.setText(String.format(getResources().getString(R.string.record_describe_length), getAudioLen()));

        contentText.setTextColor(getResources().getColor(R.color.color_black));

        recordGif.clearAnimation();
        recordGif.setVisibility(GONE);
        recordButton.setImageResource(R.drawable.clean_up_recording);
        exceptionLayout.setVisibility(View.GONE);
    }

    private int getColorForLength(CharSequence text) {
        // Red is shown only above 100 characters; otherwise the normal text colour is used.
        return getResources().getColor(text.length() > 100 ? R.color.status_color_red : R.color.text_color);
    }

    private String createRecordFilePath() {
        // A random UUID keeps each recording's file name distinct within the record directory.
        return DriverPrefs.getRecordDir(context) + UUID.randomUUID().toString() + ".aac";
    }

    public String getTextDescription() {
        return contentEditText.getText().toString();
    }

    // 是否是api16及以上。
    public boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private void findViews(){
        contentLayout = (RelativeLayout) findViewById(R.id.rlayout_record_content);
        contentText = (TextView) findViewById(R.id.tv_record_content);
        recordGif = (GifImageView)findViewById(R.id.iv_record_content);
        recordButton = (ImageView) findViewById(R.id.img_record_btn);
        exceptionLayout = (RelativeLayout) findViewById(R.id.rlayout_exception_content);
        contentEditText = (EditText) findViewById(R.id.et_exception_content);
        countText = (TextView) findViewById(R.id.count_view);
        try{
            // If the GIF fails to load, the error is printed and `recordGif` is left without a
            // drawable.
            GifDrawable command = new GifDrawable(getResources(), R.drawable.record_splash);
            recordGif.setImageDrawable(command);
        }catch (IOException e){
            e.printStackTrace();
        }
    }

    private void startTranslateAnimation(){
        // Slides the GIF from one parent width to the left back to its laid-out position. The
        // slide is linear over 20 seconds, matching the countdown, and `setFillAfter` keeps it at
        // the end position.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(20*1000L);
        translateAnimation.setFillAfter(true);
        Interpolator lin = new LinearInterpolator();
        translateAnimation.setInterpolator(lin);
        recordGif.startAnimation(translateAnimation);
    }

    /**
     * Asked on every recording start; returning false leaves the view in the initial state.
     */
    public interface PermissionChecker{
        boolean hasPermission();
    }

    public void setOnCheckPermissionListener(PermissionChecker listener){
        this.permissionChecker = listener;
    }
}
