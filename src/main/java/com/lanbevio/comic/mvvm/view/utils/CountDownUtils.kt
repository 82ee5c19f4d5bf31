package com.lanbevio.comic.mvvm.view.utils

import android.os.CountDownTimer

object CountDownUtils {

    /**
     * A timer, not started, over duration seconds: each second gives the time left as zero-padded
     * hours, minutes and seconds, then onFinish runs.
     */
    fun countdown(
        duration: Long,
        millisUntilFinished: (hh: String, mm: String, ss: String) -> Unit,
        onFinish: () -> Unit
    ): CountDownTimer = object : CountDownTimer(duration * 1000, 1000) {
        override fun onTick(left: Long) {
            val seconds = (left + 999) / 1000
            millisUntilFinished("%02d".format(seconds / 3600), "%02d".format(seconds / 60 % 60), "%02d".format(seconds % 60))
        }

        override fun onFinish() = onFinish()
    }
}
