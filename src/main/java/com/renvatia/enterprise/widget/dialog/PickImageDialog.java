/*
 * Shows a bottom sheet for adding a picture, with a set of example images and three actions:
 * cancel, take photo and pick image. The constructor inflates the layout, loads the example images
 * through Glide with a corners transform, and wires the buttons. Both photo actions dismiss first
 * and then call the PickImageListener set through setListener. Cancel only dismisses.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.utils.glide.RoundedCornersTransformation;

import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 *  上传图片弹框
 */
public class PickImageDialog extends Dialog {

    public Context context;

    public LayoutInflater inflater;

    /**
     * Must be set before either photo action is tapped, as both handlers call it without a check.
     */
    private PickImageListener listener;

    public PickImageDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        setupView();
    }

    private void setupView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.emp_dialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        View views = inflater.inflate(R.layout.pick_image_dialog, null);

        // Five example images; the first four share one request option and the last gets its own.
        ImageView ivCorrect = (ImageView) views.findViewById(R.id.iv_correct);
        ImageView ivAnimal = (ImageView) views.findViewById(R.id.iv_animal);
        ImageView ivMengmian = (ImageView) views.findViewById(R.id.iv_mengmian);
        ImageView ivMohu = (ImageView) views.findViewById(R.id.iv_mohu);
        ImageView ivLuozhao = (ImageView) views.findViewById(R.id.iv_luozhao);

        //圆角
        RequestOptions imageOptions1 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 2));
        // These four loads all apply the same RequestOptions, built with
        // RoundedCornersTransformation given 2.
        Glide.with(App.getContext()).load(R.mipmap.yuantu).apply(imageOptions1).into(ivCorrect);
        Glide.with(App.getContext()).load(R.mipmap.animal).apply(imageOptions1).into(ivAnimal);
        Glide.with(App.getContext()).load(R.mipmap.mengmianpng).apply(imageOptions1).into(ivMengmian);
        Glide.with(App.getContext()).load(R.mipmap.mohu).apply(imageOptions1).into(ivMohu);

        // Reassigned for the last image, so that load gets a transform built with 0 rather than 2.
        imageOptions1 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 0));
        Glide.with(App.getContext()).load(R.mipmap.luozhao).apply(imageOptions1).into(ivLuozhao);

        View btnCancle = views.findViewById(R.id.tv_cancel);
        View btnTakePhoto = views.findViewById(R.id.tv_take_photo);
        View btnPickImage = views.findViewById(R.id.tv_pick_image);
        // The software layer applies to the whole inflated tree, including the images Glide loads
        // into.
        views.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        setContentView(views);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             dismiss();
            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss comes before the listener, the reverse of the permission dialogs'
                // confirm handlers.
                dismiss();
                listener.onTakePhoto();
            }
        });

        btnPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onPickImage();
            }
        });

    }

    public void setListener(PickImageListener listener){
        this.listener = listener;
    }

    /**
     * Each photo tap produces exactly one of these calls; cancel produces none.
     */
    public interface PickImageListener {
        void onTakePhoto();

        void onPickImage();
    }

    /**
     * Left empty, so the dialog contributes no keyboard shortcut groups.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }
}
