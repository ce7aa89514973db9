/*
 * Loading overlay inflated from loader_view. start fades it in and spins two child views in
 * opposite directions; end fades it out and then hides it. The isStarting flag turns a repeated
 * call to either method into a no-op until the other one has run.
 */
package com.renbevia.common.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.renbevia.common.R;

public class LoaderView extends LinearLayout {
    Context context;

    private View content, loginIn, loginOut;
    /**
     * Fade length in milliseconds, used by both start and end.
     */
    final int ANIM_DURATION = 500;
    private boolean isStarting;

    public LoaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public boolean isStarting() {
        return isStarting;
    }

    private void init() {
        inflate(getContext(), R.layout.loader_view, this);
        content = findViewById(R.id.load_content);
        loginIn = findViewById(R.id.login_in);
        loginOut = findViewById(R.id.login_out);

    }

    public void start() {
        if (isStarting)
            return;
        isStarting = true;
        setAlpha(0.7f);
        setVisibility(VISIBLE);
        // The listener must be cleared because the view's property animator keeps its listener
        // between animations. Otherwise the hide-on-finish callback set by end would make the view
        // GONE when this fade-in finishes.
        animate().alpha(1f).setDuration(ANIM_DURATION).setListener(null);
        final Animation rotateLeftAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotate_animation_left);
        final Animation rotateRightAnimation = AnimationUtils.loadAnimation(this.context, R.anim.rotate_animation_right);

        loginIn.startAnimation(rotateLeftAnimation);
        loginOut.startAnimation(rotateRightAnimation);
    }

    public void end() {
        if (!isStarting)
            return;
        isStarting = false;
        // The view stays VISIBLE during the fade, with isStarting already false, and is set GONE
        // only when the fade completes.
        animate().alpha(0f).setDuration(ANIM_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                setVisibility(GONE);
            }
        });
    }
}
