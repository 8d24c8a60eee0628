/*
 * Plays one of two bundled raw video resources full screen in landscape, picked by an integer
 * extra. Callers set that extra through newIntent in the companion, and onCreate reads it back.
 * onCreate maps 1 or 2 to a resource URI and starts playback at once, with a MediaController
 * attached.
 */
package com.lorbelio.icecreamsong

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Window
import android.view.WindowManager
import android.widget.MediaController
import android.widget.VideoView

class VideoActivity : AppCompatActivity() {
    private var videoView: VideoView? = null
    internal lateinit var uri: Uri

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra defaults to 1, so starting this activity without newIntent plays the
        // first video.
        val videoId = intent.getIntExtra(VIDEO_ID, 1)
        // requestWindowFeature only works if it is called before setContentView, so it has to stay
        // above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_video)
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        videoView = findViewById<VideoView>(R.id.videoView1)
        val mediaController = MediaController(this)
        videoView!!.setMediaController(mediaController)
        videoView!!.requestFocus()
        videoView!!.bringToFront()

        // An android.resource URI names a package and then a resource; the integer R.raw id is
        // added as the last path segment.
        val path1 = "android.resource://com.lorbelio.icecreamsong/" + R.raw.fp_high
        val path2 = "android.resource://com.lorbelio.icecreamsong/" + R.raw.ddrhm_high
        when (videoId) {
            1 -> {
                uri = Uri.parse(path1)
                videoView!!.setVideoURI(uri)
                //Lets start :)
                videoView!!.start()
            }
            2 -> {
                uri = Uri.parse(path2)
                videoView!!.setVideoURI(uri)
                //Lets start :)
                videoView!!.start()
            }
            else -> System.out.print("videoId is neither 1 nor 2")
        }
    }

    companion object {
        private const val VIDEO_ID = "video_id"

        /**
         * Builds the explicit intent for this activity; for example, newIntent(ctx, 2) plays the
         * ddrhm_high resource.
         */
        fun newIntent(context: Context, videoId: Int): Intent {
            val intent = Intent(context, VideoActivity::class.java)
            intent.putExtra(VIDEO_ID, videoId)
            return intent
        }
    }
}
