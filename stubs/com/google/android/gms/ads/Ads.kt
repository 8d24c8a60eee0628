// Stand-in for the Google Mobile Ads SDK, whose ad service can't be reached here: only the members
// this app calls. A load is answered later on the main looper; each step leaves a log line.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.util.Date

private const val TAG = "Ads"

object MobileAds {
    fun initialize(context: Context, appId: String) {
        Log.i(TAG, "initialize $appId")
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdClosed() {}
}

data class AdRequest(val childDirected: Boolean?, val birthday: Date?) {
    class Builder {
        private var childDirected: Boolean? = null
        private var birthday: Date? = null
        fun tagForChildDirectedTreatment(tag: Boolean) = apply { childDirected = tag }
        fun setBirthday(date: Date) = apply { birthday = date }
        fun build() = AdRequest(childDirected, birthday)
    }
}

class AdView

class InterstitialAd(context: Context) {
    var adUnitId = ""
    var adListener = AdListener()
    var isLoaded = false
        private set

    /**
     * Every load succeeds here; the real SDK may call onAdFailedToLoad instead.
     */
    fun loadAd(request: AdRequest) {
        Log.i(TAG, "load $adUnitId $request")
        // Marked loaded before the listener hears of it: VideosActivity's onAdLoaded calls itself until isLoaded.
        Handler(Looper.getMainLooper()).post { isLoaded = true; adListener.onAdLoaded() }
    }

    /**
     * Only logs; the real SDK shows the ad and later calls onAdClosed.
     */
    fun show() {
        if (!isLoaded) return
        isLoaded = false
        Log.i(TAG, "show $adUnitId")
    }
}
