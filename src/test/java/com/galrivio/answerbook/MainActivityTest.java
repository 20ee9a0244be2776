/*
 * Checks MainActivity's hold-to-answer flow under Robolectric by sending touch events through the
 * activity's window and advancing the paused main looper's clock instead of waiting. start()
 * builds a fresh activity before every test and keeps the views that the helpers and assertions
 * share. touch() aims events at the circle, seconds() runs every task due within the given time,
 * and holdAndRelease() combines both into one full countdown. Each test then reads the description
 * text, view visibilities and attached animations.
 */
package com.galrivio.answerbook;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of MainActivity, driven through its own touch listener and the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private TextView description;
    private View circle, finger, retry;

    @Before
    public void start() {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views sit in a window before any touch is sent.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        description = activity.findViewById(R.id.TV_DESCRIPTION);
        circle = activity.findViewById(R.id.RL_SCAN_CONT);
        finger = activity.findViewById(R.id.IV_FINGER);
        retry = activity.findViewById(R.id.BT_RETRY);
    }

    /** Sends one touch event through the window: low inside the circle, or beside it. */
    private void touch(int action, boolean inside) {
        int[] at = new int[2];
        circle.getLocationInWindow(at);
        // The inside point is the circle's horizontal centre and the outside point is 10 px past
        // its right edge; for example, a circle at x 100 that is 200 wide gives 200 or 310.
        float x = at[0] + (inside ? circle.getWidth() / 2 : circle.getWidth() + 10);
        // Three quarters down the circle: a height of 200 at y 40 gives y 190.
        float y = at[1] + circle.getHeight() * 3 / 4;
        // Both the down time and the event time are 0, and dispatching through the activity lets
        // the view hierarchy route the event to the activity's own listener.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void seconds(int n) {
        // Only tasks whose delay falls within n seconds run, so a countdown's pending steps can be
        // stepped one at a time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    private void holdAndRelease() {
        touch(MotionEvent.ACTION_DOWN, true);
        // Three seconds is enough to pass 3, 2 and 1 and reach the release message.
        seconds(3);
        touch(MotionEvent.ACTION_UP, true);
    }

    private String text() {
        return description.getText().toString();
    }

    private void assertPrompt() {
        assertEquals(activity.getString(R.string.description01), text());
        assertEquals(View.VISIBLE, finger.getVisibility());
        assertNotNull(finger.getAnimation());
    }

    @Test
    public void launchShowsPromptFingerAndBanner() {
        assertPrompt();
        assertEquals(View.GONE, retry.getVisibility());
        ViewGroup ad = activity.findViewById(R.id.AD_CONT);
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    @Test
    public void holdVibratesAndCountsDown() {
        touch(MotionEvent.ACTION_DOWN, true);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow reports the duration of the last vibrate call, which is 100 ms on press.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals("3", text());
        // getTextSize() returns pixels, so 52 is scaled by density: at density 2 it expects 104,
        // within 0.5.
        assertEquals(52 * activity.getResources().getDisplayMetrics().density, description.getTextSize(), 0.5);
        assertEquals(View.GONE, finger.getVisibility());
        seconds(1);
        assertEquals("2", text());
        seconds(1);
        assertEquals("1", text());
        seconds(1);
        assertEquals(activity.getString(R.string.msg_release), text());
        assertEquals(View.GONE, finger.getVisibility());
    }

    @Test
    public void releaseAfterCountdownShowsAnswerAndRetry() {
        holdAndRelease();
        String[] answers = activity.getResources().getStringArray(R.array.answers);
        // The shown text is passed as the failure message, so a failure names the text that did
        // not match.
        assertTrue(text(), Arrays.asList(answers).contains(text()));
        assertNotNull(description.getAnimation());
        // Both views must carry the very same Animation object.
        assertSame(description.getAnimation(), retry.getAnimation());
        assertEquals(View.INVISIBLE, circle.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
    }

    @Test
    public void earlyReleaseDropsCountdown() {
        touch(MotionEvent.ACTION_DOWN, true);
        seconds(1);
        touch(MotionEvent.ACTION_UP, true);
        assertPrompt();
        // If the countdown's pending steps were still queued, five more seconds would replace the
        // prompt.
        seconds(5);
        assertPrompt();
        assertEquals(View.VISIBLE, circle.getVisibility());
    }

    @Test
    public void slideOutResetsAndSlideInCounts() {
        touch(MotionEvent.ACTION_DOWN, true);
        seconds(1);
        // A move that stays inside keeps the running count rather than restarting it.
        touch(MotionEvent.ACTION_MOVE, true);
        assertEquals("2", text());
        touch(MotionEvent.ACTION_MOVE, false);
        assertPrompt();
        seconds(3);
        assertPrompt();
        // Sliding back in restarts the count from 3 without any new ACTION_DOWN.
        touch(MotionEvent.ACTION_MOVE, true);
        assertEquals("3", text());
        seconds(3);
        assertEquals(activity.getString(R.string.msg_release), text());
    }

    @Test
    public void retryStartsAgain() {
        holdAndRelease();
        // performClick() runs the retry button's click listener directly, without touch events.
        retry.performClick();
        assertPrompt();
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
        touch(MotionEvent.ACTION_DOWN, true);
        assertEquals("3", text());
    }
}
