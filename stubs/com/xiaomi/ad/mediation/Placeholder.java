package com.xiaomi.ad.mediation;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.function.Consumer;

/** Stand-in for the Xiaomi mediation SDK, not part of it: its loaders' answers and its ads' placeholder. */
public final class Placeholder {

    /** Answers later on the main thread: an ad for a non-empty ad unit id, else an error. */
    public static class Loader {
        private final String adUnitId;

        protected Loader(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void onCreate() {
        }

        protected void answer(Runnable loaded, Consumer<MMAdError> failed) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (TextUtils.isEmpty(adUnitId)) {
                    failed.accept(new MMAdError());
                } else {
                    loaded.run();
                }
            });
        }
    }

    /** Adds the placeholder, runs shown once it is laid out; a tap on × removes it and runs closed. */
    public static View show(ViewGroup parent, int height, Runnable shown, Runnable clicked, Runnable closed) {
        FrameLayout ad = new FrameLayout(parent.getContext());
        ad.setBackgroundColor(0xFF1565C0);
        ad.setOnClickListener(v -> clicked.run());
        label(ad, "AD", -1, Gravity.CENTER);
        label(ad, "×", 96, Gravity.END).setOnClickListener(v -> {
            remove(ad);
            closed.run();
        });
        parent.addView(ad, -1, height);
        ad.post(shown);
        return ad;
    }

    private static TextView label(FrameLayout ad, String text, int size, int gravity) {
        TextView label = new TextView(ad.getContext());
        label.setText(text);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        ad.addView(label, new FrameLayout.LayoutParams(size, size, gravity));
        return label;
    }

    public static void remove(View ad) {
        if (ad != null && ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}
