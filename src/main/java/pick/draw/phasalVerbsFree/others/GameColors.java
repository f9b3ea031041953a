/*
 * Maps the current user's level to the drawable or color used for game screens, reading the level
 * from Parameters.USER on every call. Each level-based method switches over levels 1 to 4 and
 * returns -1 for any other level. Drawable getters return the resource id for the caller to apply,
 * while color getters resolve the id through the given Context's resources into an ARGB value.
 * Because the level is read at call time and nothing is cached, results follow any change to
 * Parameters.USER.
 */
package pick.draw.phasalVerbsFree.others;

import android.content.Context;

import pick.draw.phasalVerbsFree.R;

public class GameColors {

    public static int getGameBackground() {

        int ret;

        switch (Parameters.USER.getLevel()) {
            case 1:
                ret = R.drawable.level1_game_background;
                break;
            case 2:
                ret = R.drawable.level2_game_background;
                break;
            case 3:
                ret = R.drawable.level3_game_background;
                break;
            case 4:
                ret = R.drawable.level4_game_background;
                break;
            // -1 is not a resource id from R, so levels outside 1 to 4 yield no usable drawable.
            default:
                ret = -1;
        }

        return ret;

    }

    /**
     * Resolves the color through c, so the result is a packed ARGB int, not a resource id.
     */
    public static int getElementsColor(Context c) {

        int ret;

        switch (Parameters.USER.getLevel()) {
            case 1:
                ret = c.getResources().getColor(R.color.lvl1_elements_color);
                break;
            case 2:
                ret = c.getResources().getColor(R.color.lvl2_elements_color);
                break;
            case 3:
                ret = c.getResources().getColor(R.color.lvl3_elements_color);
                break;
            case 4:
                ret = c.getResources().getColor(R.color.lvl4_elements_color);
                break;
            default:
                // For a color, -1 is the int 0xFFFFFFFF, which is opaque white, so an unknown
                // level shows white rather than failing.
                ret = -1;
        }

        return ret;

    }

    public static int getTopBarBackground() {

        int ret;

        switch (Parameters.USER.getLevel()) {
            case 1:
                ret = R.drawable.level1_top_bar;
                break;
            case 2:
                ret = R.drawable.level2_top_bar;
                break;
            case 3:
                ret = R.drawable.level3_top_bar;
                break;
            case 4:
                ret = R.drawable.level4_top_bar;
                break;
            default:
                ret = -1;
        }

        return ret;

    }

    public static int getBoxBackground() {

        int ret;

        switch (Parameters.USER.getLevel()) {
            case 1:
                ret = R.drawable.level1_button_unpressed;
                break;
            case 2:
                ret = R.drawable.level2_button_unpressed;
                break;
            case 3:
                ret = R.drawable.level3_button_pressed;
                break;
            case 4:
                ret = R.drawable.level4_button_pressed;
                break;
            default:
                ret = -1;
        }

        return ret;

    }

    public static int getMeaningColor(Context c) {

        int ret;

        switch (Parameters.USER.getLevel()) {
            case 1:
                ret = c.getResources().getColor(R.color.lvl1_meaning);
                break;
            case 2:
                ret = c.getResources().getColor(R.color.lvl2_meaning);
                break;
            case 3:
                ret = c.getResources().getColor(R.color.lvl3_meaning);
                break;
            case 4:
                ret = c.getResources().getColor(R.color.lvl4_meaning);
                break;
            default:
                ret = -1;
        }

        return ret;

    }

    public static int getHudTextColor(Context c) {
        // Same color for every level; there is no switch on the user's level.
        return c.getResources().getColor(R.color.hud_text_color);
    }

}
