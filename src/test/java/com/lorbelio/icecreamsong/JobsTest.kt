/*
 * Runs the app's user flows under Robolectric, starting from the launcher intent that the package
 * manager resolves from the manifest. Each button press is followed by reading the intent the
 * activity then started and building the activity it names, so every test walks the same path the
 * user would. Ad traffic is checked only through messages logged under the tag "Ads", and video
 * playback through the VideoView shadow's recorded URI and state.
 */
package com.lorbelio.icecreamsong

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Button
import android.widget.VideoView
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView

/** The jobs of shared/JOBS.md, each run from the manifest's launcher entry. */
@RunWith(RobolectricTestRunner::class)
class JobsTest {
    /**
     * One ACTION_DOWN back press with repeat count 0, passed straight to onKeyDown rather than
     * dispatched through the window.
     */
    private val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)

    /**
     * The class is looked up by the name in the intent's component, so the caller's T must match
     * it or the cast fails at the use site; setup() drives the activity through create, start and
     * resume.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Activity> start(intent: Intent): T =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    private fun launch(): MainActivity = RuntimeEnvironment.getApplication().run {
        start(packageManager.getLaunchIntentForPackage(packageName)!!)
    }

    /**
     * nextStartedActivity removes the intent from the shadow's queue, so each click's intent is
     * read once.
     */
    private fun click(activity: Activity, id: Int): Intent {
        activity.findViewById<Button>(id).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Reaches the list the way a user does: launcher, then the VIDEOS button.
     */
    private fun list(): VideosActivity = start(click(launch(), R.id.ButtonMain))

    private fun adLog() = ShadowLog.getLogsForTag("Ads").map { it.msg }

    private fun player(video: VideoActivity) = shadowOf(video.findViewById<VideoView>(R.id.videoView1))

    @Test
    fun start() {
        val main = launch()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        assertEquals("VIDEOS", main.findViewById<Button>(R.id.ButtonMain).text)
        assertTrue("initialize " + main.getString(R.string.app_id) in adLog())
    }

    @Test
    fun openList() {
        assertEquals(VideosActivity::class.java.name, click(launch(), R.id.ButtonMain).component!!.className)
    }

    @Test
    fun leaveStartOnSecondBack() {
        val main = launch()
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals("TAP AGAIN TO CLOSE", ShadowToast.getTextOfLatestToast())
        // changeTimeRepeat sets repeat count 1, a held key; the test expects such a repeat not to
        // count as the second press.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 0, 1))
        assertFalse(main.isFinishing)
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun interstitialShowsOnceLoaded() {
        val list = list()
        val unit = list.getString(R.string.intersticial)
        // Running the main looper delivers the posted load result, which is what lets the show
        // happen.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one load is expected, and it must be tagged child-directed.
        assertEquals(1, adLog().count { it.startsWith("load $unit AdRequest(childDirected=true") })
        assertEquals(listOf("show $unit"), adLog().filter { it.startsWith("show") })
    }

    @Test
    fun pickVideo() {
        val list = list()
        // Default 0 makes a missing extra fail both checks.
        assertEquals(1, click(list, R.id.Button01).getIntExtra("video_id", 0))
        assertEquals(2, click(list, R.id.Button02).getIntExtra("video_id", 0))
    }

    @Test
    fun leaveList() {
        val list = list()
        list.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertTrue(list.isFinishing)
    }

    @Test
    fun playFullScreen() {
        val video: VideoActivity = start(click(list(), R.id.Button02))
        assertEquals("android.resource://com.lorbelio.icecreamsong/" + R.raw.ddrhm_high, player(video).videoURIString)
        assertEquals(ShadowVideoView.START, player(video).currentVideoState)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.requestedOrientation)
        assertTrue(video.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        assertNull(video.supportActionBar)
    }

    @Test
    fun playFirstWithoutIdAndNothingForOthers() {
        // Built without an intent, so no video_id extra reaches the activity and the first video
        // is expected.
        val first = Robolectric.buildActivity(VideoActivity::class.java).setup().get()
        assertEquals("android.resource://com.lorbelio.icecreamsong/" + R.raw.fp_high, player(first).videoURIString)
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Autoflush makes printed text reach the buffer at once; the finally restores System.out
        // even if start throws.
        System.setOut(PrintStream(out, true))
        val other = try { start<VideoActivity>(VideoActivity.newIntent(first, 3)) } finally { System.setOut(stdout) }
        // The exact match also means no line separator was written after the message.
        assertEquals("videoId is neither 1 nor 2", out.toString())
        assertNull(player(other).videoURIString)
    }
}
