/*
 * A camera scan screen built on a ZBarView that returns links read from QR codes to its caller.
 * onCreate inflates the layout and registers this activity as the view's delegate. onStart opens
 * the camera and begins spotting, onStop closes the camera, and onDestroy tears the view down. A
 * read starting with "http" is split at the last slash into HOST and UUID extras, which are
 * returned with RESULT_OK. Other text vibrates and restarts spotting. The two permission callbacks
 * have empty bodies.
 */
package com.renvatia.enterprise.ui.scan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ScanActivity extends BaseActivity
        implements QRCodeView.Delegate, EasyPermissions.PermissionCallbacks {

    private static final String TAG = ScanActivity.class.getSimpleName();

    /**
     * Declared as the QRCodeView interface, but onCreate casts the layout view to ZBarView, so the
     * layout must supply that type.
     */
    private QRCodeView zbarView;

    /**
     * 简单震动反馈
     */
    @SuppressLint("MissingPermission")
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e(TAG, "\u6253\u5f00\u76f8\u673a\u51fa\u9519");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        zbarView = (ZBarView) findViewById(R.id.zbarview);
        zbarView.setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        zbarView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        zbarView.startCamera();
        // Spotting starts on every onStart, so recognition resumes when the screen returns after
        // onStop closed the camera.
        zbarView.startSpot();
    }

    @Override
    protected void onStop() {
        zbarView.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if(result.startsWith("http")){
            // For text ending in "/ab12", UUID is "ab12" and HOST is everything before it,
            // including the slash. Without any slash, HOST is empty and UUID is the whole text.
            String WB_HOST = result.substring(0,result.lastIndexOf("/")+1);
            String UUID = result.substring(result.lastIndexOf("/")+1);
            Intent data = new Intent();
            data.putExtra("HOST",WB_HOST);
            data.putExtra("UUID",UUID);
            setResult(RESULT_OK,data);
            finish();
        }else {
            vibrate();
            zbarView.startSpot();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
