package com.renvatia.enterprise.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.request.RequestOptions;
import com.renvatia.enterprise.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's fragments: the host activity while attached, shared request parameters, the
 * loading dialog, and a click listener that subclasses extend.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    protected FragmentActivity hostActivity;

    protected Map<String, String> extraParams = new HashMap<>();

    protected RequestOptions secondaryImageOptions = new RequestOptions().centerCrop()
            .placeholder(new ColorDrawable(Color.LTGRAY)).error(new ColorDrawable(Color.LTGRAY));

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoading(String message) {
        LoadingDialog.showLoadingWithTitle(hostActivity, message);
    }

    public void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Hands a URI on to whoever listens to this fragment; fragments with a listener override it.
     */
    public void notifyUriCallback(Uri uri) {
    }
}
