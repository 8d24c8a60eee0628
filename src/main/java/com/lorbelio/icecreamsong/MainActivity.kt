/*
 * Shows the start screen, initialises the mobile ads SDK when it is created, and opens
 * VideosActivity from its one button. Closing it with Back takes two presses.
 */
package com.lorbelio.icecreamsong

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.widget.Button
import android.widget.Toast

import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    internal lateinit var btnVideos : Button
    /**
     * Counts the Back presses left before the activity finishes. It starts at 2 and nothing resets
     * it, so the first press shows a toast and the second calls finish.
     */
    private var life = 2

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        MobileAds.initialize(this, getString(R.string.app_id))
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        //VIDEOS
        btnVideos = findViewById(R.id.ButtonMain)
        btnVideos.setOnClickListener  (
            {
                this.startActivity(Intent().setClass(this, VideosActivity::class.java))
            })
    }
    public override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        var handled = false
        // Key repeats from holding Back do not count down life; they go to the default handling
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            life -= 1
            if ( life == 1 ) Toast.makeText(applicationContext, "TAP AGAIN TO CLOSE", Toast.LENGTH_SHORT).show()
            else if  ( life <= 0 ) finish()
            handled = true
        } else
        {
            handled = super.onKeyDown(keyCode, event)
        }
        return handled
    }
}
