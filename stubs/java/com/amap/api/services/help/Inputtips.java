// Stand-in for the Amap search SDK's Inputtips: tips for a partly typed place name, answered from the
// stand-in's place table and delivered to the listener on the main thread (code 1000 = success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int code);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        List<Tip> elsewhere = new ArrayList<>();
        for (PlaceTable.Place place : PlaceTable.places()) {
            if (!place.matches(query.keyword)) {
                continue;
            }
            if (place.inCity(query.city)) {
                tips.add(new Tip(place));
            } else if (!query.cityLimit) {
                elsewhere.add(new Tip(place));
            }
        }
        tips.addAll(elsewhere);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
