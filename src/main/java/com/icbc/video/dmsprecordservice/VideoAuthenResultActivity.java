/*
 * Uploads the video just recorded and shows the outcome. On creation it stores itself in a static
 * instance, closes a still-running VideoRecordActivity, and uploads the cache file named after the
 * controller's service id. UploadResultCallback turns the reply code into a JSON string, updates
 * the icon, text and buttons, and deletes the file. For codes 0 and 7 it hands the JSON to
 * DmspActivityController.startTarget and finishes. Until an upload succeeds, back asks for
 * confirmation through a dialog.
 */
package com.icbc.video.dmsprecordservice;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.icbc.video.dmsprecordservice.controller.DmspActivityController;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.ProgressRequestBody;
import unnamed.StatusBarHeightUtil;
import unnamed.UploadResultListener;
import unnamed.VideoPathUtil;
import unnamed.VideoUploadUtil;
import unnamed.ViewPaddingUtil;

public class VideoAuthenResultActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = VideoAuthenResultActivity.class.getSimpleName();

    public ImageView backButton;
    public Button exitButton;
    public TextView uploadProgressText;
    public ConfirmDialog exitDialog;
    public ContentLoadingProgressBar progressBar;
    public ImageView uploadProgressIcon;
    public static VideoAuthenResultActivity instance = null;
    /**
     * JSON built in onResult with the keys code and message, passed to the controller callback.
     */
    public String resultJson;
    /**
     * Set true only by codes 0 and 7; once true, back closes the screen without the dialog.
     */
    public boolean uploadSucceeded = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Closes the recording screen only if it is still running and not already finishing, so it
        // is not left below this one.
        if (VideoRecordActivity.instance != null && !VideoRecordActivity.instance.isFinishing()){
            VideoRecordActivity.instance.finish();
        }
        setContentView(R.layout.activity_result_authen_video);
        View statusContainer = findViewById(R.id.viewStatusBar);
        if (statusContainer != null){
            ViewPaddingUtil.setTopPadding(statusContainer, StatusBarHeightUtil.getStatusBarHeight(this));
        }
        backButton  = (ImageView) findViewById(R.id.iv_back);
        exitButton = (Button) findViewById(R.id.btn_exitAuthen);
        uploadProgressText = (TextView) findViewById(R.id.uploadProgressTv);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(VideoAuthenResultActivity.this, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
        uploadProgressIcon = (ImageView) findViewById(R.id.uploadProgressIv);
        backButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        uploadRecordedVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares with this before clearing, so a newer instance that already replaced the static
        // reference keeps it.
        if (instance == this){
            instance = null;
        }
        // Dismissing a still-showing dialog keeps it from staying attached to the destroyed
        // window.
        if (exitDialog != null && exitDialog.isShowing()){
            exitDialog.dismiss();
        }
        if (progressBar != null && progressBar.isShown()){
            progressBar.hide();
        }
    }

    /**
     * Deletes the file if it exists; nothing is returned, so the caller cannot tell whether it was
     * removed.
     */
    public final void removeVideoFile(File file) {
        try {
            if (file.exists()) {
                boolean result = file.delete();
            }
        } catch (Exception e) {
            String errorStr = e.getMessage();
        }
    }

    /**
     * Receives the upload outcome: codes 0 and 7 hide the exit button and close the screen after
     * the callback, -2 shows the network-timeout text, and any other code shows the failure text.
     */
    public class UploadResultCallback implements UploadResultListener {

        @Override
        public void onResult(String code, String msg) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("code",code);
                jsonObject.put("message",msg);
            } catch (JSONException e) {
                String errorStr = e.getMessage();
            }
            resultJson = jsonObject.toString();
            uploadProgressIcon.setVisibility(View.VISIBLE);
            progressBar.hide();
            // Codes 0 and 7 share the success icon; every other code, including -2, gets the fail
            // icon.
            uploadProgressIcon.setImageResource("0".equals(code) ? R.drawable.ic_upload_success
                    :"7".equals(code) ? R.drawable.ic_upload_success :R.drawable.ic_upload_fail);
            if ("0".equals(code)){
                uploadProgressText.setText(R.string.upload_success);
                uploadSucceeded = true;
                exitButton.setVisibility(View.GONE);
            }
            else if("7".equals(code)){
                uploadProgressText.setText(R.string.upload_repeat);
                uploadSucceeded = true;
                exitButton.setVisibility(View.GONE);
            }
            else if ("-2".equals(code)){
                uploadProgressText.setText(R.string.network_timeout);
                backButton.setEnabled(true);
                exitButton.setVisibility(View.VISIBLE);
            }
            else {
                uploadProgressText.setText(R.string.upload_fail);
                backButton.setEnabled(true);
                exitButton.setVisibility(View.VISIBLE);
            }
            // The cache file is deleted for every code, so a failed upload cannot be retried from
            // the same recording.
            removeVideoFile(new File(getExternalCacheDir(), DmspActivityController.getServiceId() + ".mp4"));

            // Only the 0 and 7 branches hid the exit button, so its visibility stands for success
            // here.
            if (exitButton.getVisibility() == View.GONE){
                //上传成功或重复上传时回调结果并关闭页面
                DmspActivityController.startTarget(resultJson);
                finish();
            }
        }
    }

    /**
     * 上传录制视频
     */
    public final void uploadRecordedVideo(){
        // Same path that onResult deletes: external cache dir, service id and .mp4; for example,
        // id A1 gives <cache>/A1.mp4.
        String outPutFilePath = new File(getExternalCacheDir(),  DmspActivityController.getServiceId() + ".mp4").getAbsolutePath();
        uploadFile(outPutFilePath);
    }

    /**
     * 上传视频
     */
    public final void uploadFile(final String filePath) {

        // Any result other than CHECK_OK returns at once, with no progress bar, no upload and no
        // result shown.
        String postCodeType = VideoPathUtil.checkFile(filePath);
        if (!VideoPathUtil.CHECK_OK.equals(postCodeType)) {
            return;
        }

        try {
            progressBar.show();
            VideoUploadUtil.upload(
                    new UploadResultCallback(),
                    DmspActivityController.getDomain(),
                    filePath, new ProgressRequestBody.ProgressListener() {
                        @Override
                        public void onProgress( long bytesWritten, long contentLength, boolean done) {
                            // Percentage sent; for example, 51200 of 204800 bytes gives 25.
                            int process = (int) (bytesWritten * 100 / contentLength);
                            String str = process + "%";
                        }
                    },
                    getResources().getInteger(R.integer.post_timeout)
            );
        } catch (Exception e) {
            //上传出错时隐藏进度条
            progressBar.hide();
            // Matches the failure branch of onResult, so a thrown upload looks the same on screen.
            uploadProgressIcon.setVisibility(View.VISIBLE);
            uploadProgressIcon.setImageResource(R.drawable.ic_upload_fail);
            uploadProgressText.setText(R.string.upload_fail);
            backButton.setEnabled(true);
            exitButton.setVisibility(View.VISIBLE);
            String errorStr = e.getMessage();
        }
    }

    @Override
    public void onBackPressed() {
        if (uploadSucceeded){
            finish();
            return;
        }
        // Only the OK button finishes the screen; close and cancel only dismiss the dialog.
        exitDialog = new ConfirmDialog(this, "返回视频录制", "返回录制页面后，需要重新开始录制视频，" +
                "是否确认返回？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.dialog_close || v.getId() == R.id.button_cancel) {
                    exitDialog.dismiss();
                } else if (v.getId() == R.id.button_ok) {
                    exitDialog.dismiss();
                    finish();
                }
            }
        });
        exitDialog.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // The on-screen back icon goes through onBackPressed, so it follows the same
            // confirmation rule.
            onBackPressed();
        } else if (id == R.id.btn_exitAuthen) {
            // Closes at once, without a dialog and without calling
            // DmspActivityController.startTarget.
            finish();
        }
    }
}
