/*
 * Makes an image view pulse by scaling it through a repeating bounce that replays the same
 * AnimatorSet at the end of each cycle. Construction and becoming visible start the loop through
 * startBubbleAnimation. Going invisible or leaving the window only sets stopRequested, which the
 * end listener reads to choose between replaying and resetting the flags.
 */
package com.lanteria.wordofday.custom_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class BubbleImageView extends AppCompatImageView {

    /**
     * False while a set is looping, so repeated start calls never stack a second set; only the end
     * listener turns it back to true.
     */
    public boolean canAnimate = true;
    /**
     * Read only at the end of a cycle, so a stop takes effect after the running cycle finishes.
     */
    public boolean stopRequested = false;

    public BubbleImageView(Context context) {
        super(context);
        startBubbleAnimation();
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startBubbleAnimation();
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startBubbleAnimation();
    }

    public void startBubbleAnimation() {
        if (canAnimate) {
            canAnimate = false;
            stopRequested = false;
            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(this, "scaleX", 0.95f, 1.20f);
            scaleX1.setDuration(100);
            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(this, "scaleY", 0.95f, 1.20f);
            scaleY1.setDuration(100);
            ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(this, "scaleX", 1.20f, 1.05f);
            scaleX2.setDuration(100);
            ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(this, "scaleY", 1.20f, 1.05f);
            scaleY2.setDuration(100);
            ObjectAnimator scaleX3 = ObjectAnimator.ofFloat(this, "scaleX", 1.05f, 1.20f);
            scaleX3.setDuration(100);
            ObjectAnimator scaleY3 = ObjectAnimator.ofFloat(this, "scaleY", 1.05f, 1.20f);
            scaleY3.setDuration(100);

            // Shrinking back to 0.95, the value the first pair starts from, lets the replayed set
            // begin with no visible jump.
            ObjectAnimator scaleX4 = ObjectAnimator.ofFloat(this, "scaleX", 1.20f, 0.95f);
            scaleX4.setDuration(400);
            ObjectAnimator scaleY4 = ObjectAnimator.ofFloat(this, "scaleY", 1.20f, 0.95f);
            scaleY4.setDuration(400);

            AnimatorSet set = new AnimatorSet();
            // The first pair waits 1000 ms, then the chained steps of 100, 100, 100 and 400 ms
            // follow, so one cycle lasts 1700 ms.
            set.play(scaleX1).with(scaleY1).after(1000);
            set.play(scaleX2).after(scaleX1).with(scaleY2);
            set.play(scaleX3).after(scaleX2).with(scaleY3);
            set.play(scaleX4).after(scaleX3).with(scaleY4);
            set.addListener(new AnimationEndListener());
            // Set on the AnimatorSet, the interpolator is applied to every child animator.
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.start();
        } else if (stopRequested) {
            stopRequested = false;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            stopRequested = true;
        } else {
            startBubbleAnimation();
        }
    }

    /**
     * Leaving the window stops the loop at the cycle end; attaching again reports the view visible,
     * which starts it again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRequested = true;
    }

    class AnimationEndListener extends AnimatorListenerAdapter {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (!stopRequested)
                animation.start();
            else {
                // Resetting both flags lets the next startBubbleAnimation call build a new set.
                stopRequested = false;
                canAnimate = true;
            }
        }
    }
}
