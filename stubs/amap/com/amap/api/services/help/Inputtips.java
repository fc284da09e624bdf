// Stand-in for AMap's input tips (com.amap.api:search's web service can't be reached here): tips
// are the in-memory places of LocalPlaces whose name or address holds the typed text, answered on
// the main thread. Replaces the served jar's Inputtips (same name, earlier on the class path).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public final void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public final void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (PoiItem place : LocalPlaces.matching(query.getKeyword())) {
            Tip tip = new Tip();
            tip.setID(place.getPoiId());
            tip.setName(place.getTitle());
            tip.setAddress(place.getSnippet());
            tip.setPostion(place.getLatLonPoint());
            tips.add(tip);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
