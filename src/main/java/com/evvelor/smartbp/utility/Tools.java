/*
 * UI helpers: converting dp to pixels, a progress dialog that closes itself after a timeout, and
 * turning two string resources into tinted, tappable links. The timer lives in a single static
 * field shared by every caller, so at most one timed dialog runs at a time.
 */
package com.evvelor.smartbp.utility;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvelor.smartbp.R;

import java.util.Locale;

public class Tools {
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.3 dp at
        // density 2.0 gives 20.6 + 0.5 = 21.1, so 21.
        return (int) (dpValue * scale + 0.5f);

    }

    /**
     * Non-null only while a timed dialog is running; closeTimerDialog clears it, which lets the
     * next showTimerDialog start again.
     */
    private static CountDownTimer downTimer;

    public static void showTimerDialog(Context context, int timeOut) {
        // While a timer runs, further calls neither show a second dialog nor restart the
        // countdown; timeOut is in milliseconds and onTick does nothing.
        if (downTimer == null) {
            JProgressDialog.show(context);
            downTimer = new CountDownTimer(timeOut, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    Tools.closeTimerDialog();
                }
            };
            downTimer.start();
        }

    }

    public static void closeTimerDialog() {
        JProgressDialog.cancel();
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
    }

    public static void clickLinkMovement(Context context, TextView tv1, TextView tv2,
                                         int keyUserTerms, int keyPrivacyPolicy) {
        String s = context.getString(keyUserTerms);
        String p = context.getString(keyPrivacyPolicy);
        SpannableString sStr = new SpannableString(s);
        SpannableString pStr = new SpannableString(p);
        ForegroundColorSpan color =
                new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_02BFBF));
        String uT;
        String pP;
        // The country of the default locale chooses which pair of link targets is used.
        if (Locale.getDefault().getCountry().equals("CN")) {
            uT = "https://legal.example/docs/termsOfUse.html?lang=1";
            pP = "https://legal.example/docs/privacy.html?lang=1";
        } else {
            uT = "https://legal.example/docs/termsOfUse.html?lang=3";
            pP = "https://legal.example/docs/privacy.html?lang=3";
        }
        URLSpan userTerms = new URLSpan(uT);
        URLSpan privacyP = new URLSpan(pP);
        sStr.setSpan(userTerms, 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        sStr.setSpan(color, 0, s.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        pStr.setSpan(privacyP, 0, p.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        pStr.setSpan(color, 0, p.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod makes the URLSpans respond to taps; without it the text would only be
        // colored.
        tv1.setMovementMethod(LinkMovementMethod.getInstance());
        tv2.setMovementMethod(LinkMovementMethod.getInstance());
        tv1.setText(sStr);
        tv2.setText(pStr);
    }


}
