/*
 * Shows a camera preview and reads codes through a CameraScan, handing a matching result back to
 * the calling activity. initViews runs from onCreate after the layout is set; it builds the
 * scanner on the preview view, registers this activity as its result callback and starts the
 * camera. A result whose text starts with "http" is split at its last slash into HOST and UUID
 * extras, which are returned with RESULT_OK. Any other text vibrates and resumes analysis so the
 * user can try again. The camera is stopped in onStop and the scanner is released in onDestroy.
 */
package com.renvatia.enterprise.ui.scan;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;

import com.example.zxing_lite.ViewfinderView;
import com.example.zxing_lite.j_2;
import com.example.zxing_lite.CameraScan;
import com.example.zxing_lite.DefaultCameraScan;
import com.google.zxing.Result;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.StatusBarUtils;

/**
 * 自定义扫码界面
 */
public class CustomScanActivity extends BaseActivity implements CameraScan.OnScanResultCallback {

    private PreviewView previewView;
    private ViewfinderView viewfinder;
    private View flashButton;

    /**
     * Created in initViews. onStop and onDestroy call it directly, so it must be set before either
     * of them runs.
     */
    private CameraScan scanner;

    private void initViews(){

        StatusBarUtils.setToolbar(this,(Toolbar) findViewById(R.id.toolbar),0.0F);

        previewView = findViewById(R.id.previewView);

        viewfinder = findViewById(R.id.viewfinderView);

        flashButton = findViewById(R.id.ivFlash);
        // The flash control is hidden, and no click handler is attached to it here.
        flashButton.setVisibility(View.INVISIBLE);

        scanner = new DefaultCameraScan(this,previewView);
        scanner.setOnScanResultCallback(this) //添加扫描结果监听
                .setVibrate(true)
                .startCamera();

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 简单震动反馈
     */
    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_scan);
        initViews();
    }


    @Override
    protected void onDestroy() {
        scanner.release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        scanner.stopCamera();
        super.onStop();
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        if(result.getText().startsWith("http")){
            // HOST keeps everything up to and including the last slash, and UUID keeps the rest.
            // For text ending in "/ab12", UUID is "ab12". If the text has no slash, lastIndexOf
            // gives -1, so HOST is empty and UUID is the whole text.
            String WB_HOST = result.getText().substring(0,result.getText().lastIndexOf("/")+1);
            String UUID = result.getText().substring(result.getText().lastIndexOf("/")+1);
            Intent data = new Intent();
            data.putExtra("HOST",WB_HOST);
            data.putExtra("UUID",UUID);
            setResult(RESULT_OK,data);
            finish();
        }else {
            vibrate();
            // Turns analysis back on so a later frame can produce a new result.
            scanner.setAnalyzeImage(true);
        }
        return false;
    }

    @Override
    public void onScanResultFailure() {
        j_2.a(this);
    }
}
