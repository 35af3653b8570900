/*
 * A face check screen. The user takes a photo with the system camera and sees it in the image
 * view, then sends it to the backend. verify writes the photo as a JPEG to the cache directory and
 * posts it multipart to the Face/verify endpoint with the stored user id. The answer comes back
 * through onRequestFinished with request code 1. That method closes the progress dialog and, on
 * success, opens LearnActivity with the id this screen was started with, then finishes.
 */
package com.meldebex.jiayuntong.voicedemo.faceonline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.meldebex.jiayuntong.MyApplication;
import com.meldebex.jiayuntong.R;
import com.meldebex.jiayuntong.activity.BaseActivity;
import com.meldebex.jiayuntong.activity.LearnActivity;
import com.meldebex.jiayuntong.util.AppPreferences;
import com.meldebex.jiayuntong.util.IntentUtil;
import com.meldebex.jiayuntong.util.MyHttpRequestCallBack;
import com.meldebex.jiayuntong.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_online_face)
public class OnlineFaceDemo extends BaseActivity {

    @ViewInject(R.id.iv_face)
    ImageView ivFace;
    /**
     * The string extra this screen was started with, forwarded unchanged to LearnActivity after a
     * successful check.
     */
    String id;
    /**
     * Last photo taken. It is null until the camera returns one, and verify refuses to send while
     * it is null.
     */
    Bitmap faceBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initGoBackWithTittle("人脸验证");
        id = getIntent().getStringExtra(IntentUtil.STRING_KEY);
    }

    @Event({R.id.btn_take_photo, R.id.btn_verify})
    private void actionClick(View view) {
        switch (view.getId()) {
            case R.id.btn_take_photo:
                // With no output file given, the camera returns only a small thumbnail bitmap in
                // the "data" extra. Request code 1 is matched in onActivityResult.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
                break;
            case R.id.btn_verify:
                verify();
                break;
        }
    }

    private void verify() {
        if (faceBitmap == null) {
            ToastUtil.showToast(this, "请先拍照");
            return;
        }
        // The same cache file name is used each time, so every verify overwrites the previous
        // photo.
        File file = new File(getCacheDir(), "face.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            faceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            ToastUtil.showToast(this, "图片保存失败");
            return;
        }
        // The user id in the URL comes from AppPreferences, not from the id extra.
        RequestParams params = MyApplication.getDefaultRequestParams(MyApplication.HOST + "index.php?s=/Face/verify/id/" + AppPreferences.getString("id"));
        params.setMultipart(true);
        params.addBodyParameter("img", file);
        // Request code 1 here is matched in onRequestFinished. The camera's code 1 arrives through
        // onActivityResult instead, so the two do not clash.
        MyApplication.sendRequest(params, new MyHttpRequestCallBack(this, 1));
        showProgressDialog("验证中...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or a result without extras leaves the previous photo in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            if (bitmap != null) {
                faceBitmap = bitmap;
                ivFace.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onRequestFinished(boolean isError, String response, int requestCode) {
        // BaseActivity sees the result first, before the check for this request.
        super.onRequestFinished(isError, response, requestCode);
        if (requestCode == 1) {
            cancelProgressDialog();
            // On error the dialog closes and the user stays here to retake the photo or try again.
            if (!isError) {
                IntentUtil.startActivityWithString(this, LearnActivity.class, id);
                finish();
            }
        }
    }
}
