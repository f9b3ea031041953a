/*
 * Holds game-wide constants and the current user. USER starts as GUEST_USER and is a mutable
 * static read by the level-based theming helpers, so replacing it changes every later background,
 * color and theme lookup.
 */
package pick.draw.phasalVerbsFree.others;

import pick.draw.phasalVerbsFree.data.entities.User;

public class Parameters {

    public static final int PHRASE_REFRESH_DELAY = 2;

    public static final int POINTS_TO_RESET = 10;
    public static final float POINTS_TO_UP = 5;
    public static final int DEFAULT_USER_LEVEL = 1;
    public static final String DEFAULT_USER = "BONUS";
    public static final int GAME_TIME = 10;
    public static User GUEST_USER = new User(-1, DEFAULT_USER, DEFAULT_USER_LEVEL, -1, -1, -1, -1);
    public static User USER = GUEST_USER;
    public static final int DB_VERSION = 19;

    public static final int FAIL_BOX = 3;

    public static final int SPLASH_TIME = 1000;



}
