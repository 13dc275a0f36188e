/*
 * Checks BubbleImageView's package-visible flags canAnimate and stopRequested by calling
 * onVisibilityChanged and a fresh AnimationEndListener directly, without running frames. endCycle
 * plays the end of one cycle; the animator it returns shows through isStarted whether the listener
 * started the loop again. In these tests canAnimate is false while a loop runs and turns true only
 * once a cycle ends after stopRequested was set, and that end also clears stopRequested.
 */
package com.lanteria.wordofday.custom_view;

import static com.lanteria.wordofday.TestSupport.app;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pulsing image: a restarted AnimatorSet ends at once under this host, so these tests check
 * what starting, hiding and a cycle's end set, and never run the looper's frames.
 */
@RunWith(RobolectricTestRunner.class)
public class BubbleImageViewTest {

    /**
     * A fresh ValueAnimator is handed in so its isStarted tells only whether this cycle end
     * started it; the inner listener is bound to the view, hence view.new.
     */
    private static ValueAnimator endCycle(BubbleImageView view) {
        ValueAnimator cycle = ValueAnimator.ofFloat(0f, 1f);
        view.new AnimationEndListener().onAnimationEnd(cycle);
        return cycle;
    }

    @Test
    public void pulsesOnceBuiltStopsAtTheCycleEndOnceHiddenAndStartsAgainWhenShown() {
        BubbleImageView view = new BubbleImageView(app());
        // Already false after construction, so the start call below is a second start.
        assertFalse(view.canAnimate);
        view.startBubbleAnimation();
        assertFalse("a second start stacks no loop", view.canAnimate);

        // Hiding sets stopRequested while canAnimate stays false; only the cycle end flips
        // canAnimate to true and clears stopRequested, without starting the animator.
        view.onVisibilityChanged(view, View.GONE);
        assertTrue(view.stopRequested);
        assertFalse("hiding lets the cycle finish", view.canAnimate);
        assertFalse(endCycle(view).isStarted());
        assertTrue(view.canAnimate);
        assertFalse(view.stopRequested);

        view.onVisibilityChanged(view, View.VISIBLE);
        assertFalse(view.canAnimate);
        assertTrue(endCycle(view).isStarted());
    }

    @Test
    public void shownAgainBeforeTheCycleEndsKeepsTheLoopRunning() {
        BubbleImageView view = new BubbleImageView(app());
        view.onVisibilityChanged(view, View.INVISIBLE);
        view.onVisibilityChanged(view, View.VISIBLE);
        assertFalse(view.stopRequested);
        assertTrue(endCycle(view).isStarted());
        assertFalse(view.canAnimate);
    }

    @Test
    public void hiddenTwiceThenShownPulsesOnAndLeavingTheScreenStopsIt() {
        // A set-up activity gives the layout a window, so adding and removing the view goes
        // through attach and detach.
        Activity screenActivity = Robolectric.buildActivity(Activity.class).setup().get();
        BubbleImageView view = new BubbleImageView(app());
        view.onVisibilityChanged(view, View.GONE);
        endCycle(view);
        // A second hide after the loop has stopped; the show after it must still start a new
        // cycle.
        view.onVisibilityChanged(view, View.GONE);
        view.onVisibilityChanged(view, View.VISIBLE);
        assertTrue("shown again, it pulses on", endCycle(view).isStarted());

        FrameLayout screen = new FrameLayout(screenActivity);
        screen.addView(view);
        screenActivity.setContentView(screen);
        screen.removeView(view);
        assertFalse("removed, it stops at the cycle end", endCycle(view).isStarted());
        screen.addView(view);
        assertFalse(view.canAnimate);
        assertTrue(endCycle(view).isStarted());
    }
}
