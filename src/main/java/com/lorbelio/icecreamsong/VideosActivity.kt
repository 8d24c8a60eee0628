/*
 * Lists two videos as buttons, and each one opens VideoActivity through VideoActivity.newIntent
 * with id 1 or 2. onCreate also creates an interstitial ad, attaches a listener and sends a
 * child-directed ad request. The listener shows the ad once it has loaded. Back closes this screen
 * on the first press, without the two-press guard used by MainActivity.
 */
package com.lorbelio.icecreamsong

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.widget.Button

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import java.util.GregorianCalendar

class VideosActivity : AppCompatActivity() {


    //VARS

    private var videoActual = 1
    private var adView: AdView? = null //BANNER
    private var interstitial: InterstitialAd? = null //INTERSTICIAL


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_videos)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        //ADS
        interstitial = InterstitialAd(this) //INTIALIZE INTERSTITIAL
        interstitial!!.adUnitId = getString(R.string.intersticial)
        if (interstitial!!.isLoaded) interstitial!!.show()



        interstitial = InterstitialAd(this) //INTIALIZE INTERSTITIAL
        interstitial!!.adUnitId = getString(R.string.intersticial) //PUT THE INVENTORY ID
        // onAdLoaded shows the ad. The failure and close callbacks are empty, so a failed load
        // just leaves the screen without an ad.
        val listener = (object : AdListener() { //LISTENER
            override fun onAdLoaded() {
                if (interstitial!!.isLoaded) interstitial!!.show()
                else onAdLoaded()
            }

            override fun onAdFailedToLoad(errorcode: Int) {
            }

            override fun onAdClosed() {
            }
        })
        interstitial!!.adListener = listener
        // The child-directed tag and the birthday are set on the builder, so they apply to the
        // request built from it next.
        val builder = AdRequest.Builder().tagForChildDirectedTreatment(true).setBirthday(GregorianCalendar(2006, 1, 1).getTime())

        val adRequest = builder.build()

        // loadAd runs asynchronously; the ad appears only when the listener's onAdLoaded fires,
        // which may be after a button has been tapped.
        interstitial!!.loadAd(adRequest)


        //BUTTONS
        val btn1 : Button = findViewById(R.id.Button01)
        val btn2 : Button = findViewById(R.id.Button02)

        //SET LISTENERS

        btn1.setOnClickListener({startVideo(1)})
        btn2.setOnClickListener({startVideo(2)})

    }
    /**
     * The id passed here becomes the VIDEO_ID extra, and VideoActivity starts playback only for 1
     * or 2.
     */
    private fun startVideo(video: Int){
        val intent = VideoActivity.newIntent(this, video);
        startActivity(intent);
    }

    //KEY DOWN
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        // Repeated Back events go to the default handler; a single press finishes this screen at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            finish()
            handled = true
        } else {
            handled = super.onKeyDown(keyCode, event)
        }
        return handled
    }
}
