/*
 * Counts down on a TextView, showing whole seconds left and disabling clicks on each tick, then
 * restoring the resend text and clickability at the end.
 */
package com.meldebex.jiayuntong.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCount extends CountDownTimer {

    TextView reSend;

    public TimeCount(long millisInFuture, long countDownInterval,TextView reSend) {
        super(millisInFuture, countDownInterval);
        this.reSend=reSend;
    }

    @Override
    public void onFinish() {
        reSend.setText("重新发送");
        reSend.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        reSend.setClickable(false);
        // Integer division truncates, so 59,800 ms shows "59秒".
        reSend.setText(millisUntilFinished / 1000 + "秒");
    }
}
