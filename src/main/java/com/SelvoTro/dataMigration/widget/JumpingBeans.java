/*
 * Rebuilds a TextView's text as a spanned copy ending in three dots, each dot wrapped in a
 * superscript span that runs its own endlessly repeating animator. The builder first stops and
 * removes spans left by an earlier build, trims a trailing "..." so the dots are not doubled, and
 * staggers the start delays for the wave. Each span adds the animated value to its character's
 * baseline and redraws the view. It stops itself once the view is gone or the view's text no
 * longer holds the span.
 */
package com.SelvoTro.dataMigration.widget;

import android.animation.ValueAnimator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Appends three dots to a TextView that jump one after the other (or all together when the wave
 * is off) while the text shows work in progress.
 */
public class JumpingBeans {

    private static final String DOTS = "...";
    /**
     * One full jump cycle in milliseconds, also the base for the wave's delay step.
     */
    private static final int LOOP_DURATION = 1300;

    /**
     * The spans created by build, one per dot; empty when dots were not requested.
     */
    private final List<JumpingBeanSpan> spans;

    private JumpingBeans(List<JumpingBeanSpan> spans) {
        this.spans = spans;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /**
     * Shows the text followed by the jumping dots.
     */
    public static JumpingBeans setJumpingDots(TextView textView, String text) {
        textView.setText(text);
        return with(textView).appendJumpingDots().build();
    }

    public static class Builder {
        private final TextView textView;
        private boolean appendDots;
        private boolean isWave = true;

        Builder(TextView textView) {
            this.textView = textView;
        }

        public Builder appendJumpingDots() {
            appendDots = true;
            return this;
        }

        public Builder setIsWave(boolean isWave) {
            this.isWave = isWave;
            return this;
        }

        public JumpingBeans build() {
            CharSequence text = textView.getText();
            SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
            // spans left from an earlier build would keep their animators running
            for (JumpingBeanSpan old : sb.getSpans(0, sb.length(), JumpingBeanSpan.class)) {
                old.stop();
                sb.removeSpan(old);
            }
            List<JumpingBeanSpan> spans = new ArrayList<JumpingBeanSpan>();
            if (appendDots) {
                String str = sb.toString();
                // A text that already ends in three dots loses them first, so "Loading..." becomes
                // "Loading" and still shows exactly three animated dots afterwards.
                if (str.endsWith(DOTS)) {
                    sb.delete(sb.length() - DOTS.length(), sb.length());
                }
                int start = sb.length();
                sb.append(DOTS);
                // With the wave on, delayStep is 1300 / (3 * 3) = 144 ms by integer division, so
                // the dots start at 0, 144 and 288 ms; with it off they all start together.
                int delayStep = isWave ? LOOP_DURATION / (3 * DOTS.length()) : 0;
                for (int i = 0; i < DOTS.length(); i++) {
                    JumpingBeanSpan span = new JumpingBeanSpan(textView, i * delayStep);
                    // Each span covers exactly one dot; EXCLUSIVE_EXCLUSIVE keeps text inserted at
                    // either edge out of the span.
                    sb.setSpan(span, start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spans.add(span);
                }
            }
            textView.setText(sb);
            return new JumpingBeans(spans);
        }
    }

    static class JumpingBeanSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<TextView> textView;
        private final ValueAnimator animator;
        private int shift;

        JumpingBeanSpan(TextView tv, int delay) {
            textView = new WeakReference<TextView>(tv);
            // The jump height is a quarter of the text size, e.g. 40 px text gives a 10 px jump.
            int height = (int) (tv.getTextSize() * 0.25f);
            // Over the linear cycle the values go 0, -height, 0, 0: the dot rises in the first
            // third, falls in the second and rests in the last third. A negative shift moves the
            // baseline up.
            animator = ValueAnimator.ofInt(0, -height, 0, 0);
            animator.setDuration(LOOP_DURATION);
            animator.setStartDelay(delay);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(this);
            animator.start();
        }

        @Override
        public void updateMeasureState(TextPaint tp) {
            // Measuring and drawing both add the same shift, so layout and paint agree on where
            // the dot sits.
            tp.baselineShift += shift;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.baselineShift += shift;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            TextView tv = textView.get();
            CharSequence current = tv == null ? null : tv.getText();
            // The animator stops when the view was collected, when its text is not spanned or no
            // longer holds this span (the text was replaced), or when the view is hidden with no
            // window and no parent. && binds tighter than ||, so all three of those last
            // conditions must hold together.
            if (tv == null || !(current instanceof Spanned) || ((Spanned) current).getSpanStart(this) < 0
                    || !tv.isShown() && tv.getWindowToken() == null && tv.getParent() == null) {
                stop();
                return;
            }
            shift = (Integer) animation.getAnimatedValue();
            tv.invalidate();
        }

        void stop() {
            // Removing the listener before cancelling keeps further updates from reaching this
            // span. Resetting shift puts the dot back on the baseline for any later draw.
            animator.removeAllUpdateListeners();
            animator.cancel();
            shift = 0;
        }
    }
}
