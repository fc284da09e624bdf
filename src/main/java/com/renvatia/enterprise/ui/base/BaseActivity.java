package com.renvatia.enterprise.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.request.RequestOptions;
import com.renvatia.enterprise.utils.ActivityStackManager;
import com.renvatia.enterprise.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens. Each screen is on ActivityStackManager while it exists, so the
 * kick-out dialog and restartApp find it. Subclasses register themselves as click listener and
 * call super.onClick first.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request parameters shared by the screen's requests; callers clear it when needed.
     */
    protected Map<String, String> extraParams = new HashMap<>();

    /**
     * Glide options for logos and uploaded pictures: a grey shape until the image arrives or
     * when it fails.
     */
    protected RequestOptions imageOptionsPrimary = new RequestOptions()
            .placeholder(new ColorDrawable(Color.LTGRAY)).error(new ColorDrawable(Color.LTGRAY));
    protected RequestOptions imageOptionsSecondary = imageOptionsPrimary.clone().centerCrop();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStackManager.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStackManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    public void showLoading(String message) {
        LoadingDialog.showLoadingWithTitle(this, message);
    }

    public void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Sizes a ListView inside a scroll view to the sum of its rows and dividers.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
