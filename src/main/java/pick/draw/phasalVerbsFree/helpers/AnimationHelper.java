/*
 * Loads view animations from XML animation resources and uses the alpha-off one to fade a view out
 * and then hide it. A single shared instance is created on the first getInstance call and handed
 * back on every later call; it holds no state, so the instance only groups the loaders. Each
 * getter calls AnimationUtils.loadAnimation, which builds a new Animation object per call, so
 * callers get separate objects whose listeners and timing don't affect each other.
 */
package pick.draw.phasalVerbsFree.helpers;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import pick.draw.phasalVerbsFree.R;

public class AnimationHelper {

    private static AnimationHelper instance = null;

    public static AnimationHelper getInstance() {
        if (instance == null) {
            instance = new AnimationHelper();
        }
        return instance;
    }

    public Animation getAnimTransOffHor(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_right_off));
    }

    public Animation getAnimTransOnHor(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_right_on));
    }

    public Animation getAnimAlphaOff(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.alpha_off));
    }

    public Animation getAnimAlphaOn(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.alpha_on));
    }

    /**
     * getCorrectAnimation and getAnim_correct load the same resource, each returning its own
     * instance.
     */
    public Animation getCorrectAnimation(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.correct_animation));
    }

    public Animation getAnim_translate_up_off(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_up_off));
    }

    public Animation getAnim_translate_up_on(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_up_on));
    }

    public Animation getAnim_translate_down_on(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_down_on));
    }

    public Animation getAnim_translate_down_off(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_down_off));
    }

    public Animation getAnim_translate_up_off_items(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_up_off_items));
    }

    public Animation getAnim_left_off(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.translate_left_off));
    }

    public Animation getAnim_correct(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.correct_animation));
    }

    public Animation getAnim_shake(Context context) {
        return (AnimationUtils.loadAnimation(context, R.anim.shake));
    }

    public void hideView(final View myView, Context context) {
        // A fresh fade animation per call; the end listener compares against this exact object, so
        // it reacts only to the run started here.
        final Animation hideView = getAnimAlphaOff(context);

        if (myView != null) {

            // A view that is already invisible or gone is not animated, so the end callback never
            // fires and its visibility is left unchanged.
            if (myView.getVisibility() == View.VISIBLE) {
                myView.startAnimation(hideView);
            }

            final Animation.AnimationListener aL = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (animation == hideView) {
                        // INVISIBLE rather than GONE keeps the view's space in the layout once the
                        // fade finishes, so surrounding views don't shift.
                        myView.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };

            hideView.setAnimationListener(aL);
        }
    }
}
