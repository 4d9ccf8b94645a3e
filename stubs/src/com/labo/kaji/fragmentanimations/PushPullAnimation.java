// Stand-in for fragmentanimations' PushPullAnimation (not served by any registry here): a plain
// fade, whatever the direction, in place of the 3D push and pull.
package com.labo.kaji.fragmentanimations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class PushPullAnimation {

    public static Animation create(int direction, boolean enter, long duration) {
        Animation animation = enter ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        return animation;
    }
}
