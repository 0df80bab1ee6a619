/*
 * Stand-in for com.miguelcatalan:materialsearchview 1.4.0's utils.AnimationUtil (the library is not
 * served here): the members UrlSuggestionSearchView calls.
 */
package com.miguelcatalan.materialsearchview.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

public class AnimationUtil {
    public static int ANIMATION_DURATION_MEDIUM = 400;

    public interface AnimationListener {
        boolean onAnimationStart(View view);

        boolean onAnimationEnd(View view);

        boolean onAnimationCancel(View view);
    }

    /** Shows the view with a circular reveal from its right end. */
    public static void reveal(final View view, final AnimationListener listener) {
        int radius = Math.max(view.getWidth(), view.getHeight());
        Animator anim = ViewAnimationUtils.createCircularReveal(view, view.getWidth(), view.getHeight() / 2, 0, radius);
        view.setVisibility(View.VISIBLE);
        anim.addListener(adapter(view, listener));
        anim.start();
    }

    /** Shows the view by fading it in over duration ms. */
    public static void fadeInView(final View view, int duration, final AnimationListener listener) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setListener(adapter(view, listener));
    }

    private static AnimatorListenerAdapter adapter(final View view, final AnimationListener listener) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.onAnimationStart(view);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(view);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.onAnimationCancel(view);
            }
        };
    }
}
