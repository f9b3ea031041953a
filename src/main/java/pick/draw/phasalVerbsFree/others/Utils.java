/*
 * Builds AlertDialogs, shows toasts and applies level-specific backgrounds and themes. All dialogs
 * start from getBuilderDialog, which sets the title, the message, non-cancelable mode and a
 * default Accept button that the public methods may replace. The switch methods read
 * Parameters.USER's level at call time and apply a drawable or style for levels 1 to 4. Any other
 * level matches no case and leaves the view or Context unchanged. getResId turns a resource name
 * into an id at run time.
 */
package pick.draw.phasalVerbsFree.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import pick.draw.phasalVerbsFree.R;

public class Utils {

    public static AlertDialog getConfirmDialog(Context c, String title, String message, DialogInterface.OnClickListener click) {

        AlertDialog.Builder dialogBuilder;
        AlertDialog dialog;

        dialogBuilder = getBuilderDialog(c, title, message);

        // Replaces the builder's default Accept button with one that calls click; both buttons
        // share that listener, which tells them apart by its which argument (BUTTON_POSITIVE or
        // BUTTON_NEGATIVE).
        dialogBuilder.setPositiveButton("Accept", click);
        dialogBuilder.setNegativeButton("Cancel", click);

        dialog = dialogBuilder.create();

        return dialog;

    }

    /**
     * Like the two-button form above, but with caller-given labels: b1 is the positive button and
     * b2 the negative one.
     */
    public static AlertDialog getConfirmDialog(Context c, String title, String message, String b1, String b2, DialogInterface.OnClickListener click) {

        AlertDialog.Builder dialogBuilder;
        AlertDialog dialog;

        dialogBuilder = getBuilderDialog(c, title, message);

        dialogBuilder.setPositiveButton(b1, click);
        dialogBuilder.setNegativeButton(b2, click);
        dialogBuilder.setCancelable(false);

        dialog = dialogBuilder.create();

        return dialog;

    }

    /**
     * Only the default Accept button with a null listener is shown, so pressing it simply
     * dismisses the dialog; because the builder is non-cancelable, back presses and outside taps
     * don't close it.
     */
    public static AlertDialog getMessageDIalog(Context c, String title, String message) {

        AlertDialog dialog;

        dialog = getBuilderDialog(c, title, message).create();

        return dialog;

    }

    private static AlertDialog.Builder getBuilderDialog(Context c, String title, String message) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(c);

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        // Non-cancelable means the dialog closes only through its buttons, never through back or
        // an outside touch.
        dialogBuilder.setCancelable(false);
        // A null listener still gives a button that dismisses the dialog; callers overwrite it by
        // setting the positive button again.
        dialogBuilder.setPositiveButton("Accept", null);

        return dialogBuilder;

    }

    public static void showShortToast(Context con, String message) {
        Toast.makeText(con, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context con, String message) {
        Toast.makeText(con, message, Toast.LENGTH_LONG).show();
    }


    public static void switchLevelBackground(LinearLayout baseLayout) {

        Log.i("themeswitcher", Parameters.USER.toString());

        switch (Parameters.USER.getLevel()) {
            case 1:
                baseLayout.setBackgroundResource(R.drawable.level1_menu_background);
                break;
            case 2:
                baseLayout.setBackgroundResource(R.drawable.level2_menu_background);
                break;
            case 3:
                baseLayout.setBackgroundResource(R.drawable.level3_menu_background);
                break;
            case 4:
                baseLayout.setBackgroundResource(R.drawable.level4_menu_background);
                break;
        }

    }

    public static void switchActivityTheme(Context con) {

        Log.i("themeswitcher", Parameters.USER.toString());

        // Context.setTheme only affects views inflated afterwards, so it has to run before the
        // activity sets its content view to change what is shown.
        switch (Parameters.USER.getLevel()) {
            case 1:
                con.setTheme(R.style.level1_theme);
                break;
            case 2:
                con.setTheme(R.style.level2_theme);
                break;
            case 3:
                con.setTheme(R.style.level3_theme);
                break;
            case 4:
                con.setTheme(R.style.level4_theme);
                break;
        }


    }

    public static void switchLevelBackgroundGame(View relativeBaseLayout) {

        switch (Parameters.USER.getLevel()) {
            case 1:
                relativeBaseLayout.setBackgroundResource(R.drawable.level1_game_background);
                break;
            case 2:
                relativeBaseLayout.setBackgroundResource(R.drawable.level2_game_background);
                break;
            case 3:
                relativeBaseLayout.setBackgroundResource(R.drawable.level3_game_background);
                break;
            case 4:
                relativeBaseLayout.setBackgroundResource(R.drawable.level4_game_background);
                break;
        }

    }

    /**
     * Each level picks the resource named for the move to the next level. Level 4 has no next
     * level, so it keeps its own background.
     */
    public static void switchLevelBackgroundGameTransition(View relativeBaseLayout) {

        switch (Parameters.USER.getLevel()) {
            case 1:
                relativeBaseLayout.setBackgroundResource(R.drawable.trans_lvl1_to_lvl2_game);
                break;
            case 2:
                relativeBaseLayout.setBackgroundResource(R.drawable.trans_lvl2_to_lvl3_game);
                break;
            case 3:
                relativeBaseLayout.setBackgroundResource(R.drawable.trans_lvl3_to_lvl4_game);
                break;
            case 4:
                relativeBaseLayout.setBackgroundResource(R.drawable.level4_game_background);
                break;
        }

    }

    public static void switchViewBackgroundAsButton(View view) {

        switch (Parameters.USER.getLevel()) {
            case 1:
                view.setBackgroundResource(R.drawable.level1_button_unpressed);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.level2_button_pressed_);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.level3_button_unpressed);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.level4_button_unpressed);
                break;
        }

    }

    public static void switchViewBackgroundAsButtonTransition(View view) {

        // Picks the transition resource leading out of the current level; level 4 uses the same
        // level 3-to-4 resource as level 3.
        switch (Parameters.USER.getLevel()) {
            case 1:
                view.setBackgroundResource(R.drawable.trans_lvl1_to_lvl2);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.trans_lvl2_to_lvl3);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.trans_lvl3_to_lvl4);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.trans_lvl3_to_lvl4);
                break;
        }

    }

    public static void switchCellBackground(View view) {

        switch (Parameters.USER.getLevel()) {
            case 1:
                view.setBackgroundResource(R.drawable.table_lvl1_cell);
                break;
            case 2:
                view.setBackgroundResource(R.drawable.table_lvl2_cell);
                break;
            case 3:
                view.setBackgroundResource(R.drawable.table_lvl3_cell);
                break;
            case 4:
                view.setBackgroundResource(R.drawable.table_lvl4_cell);
                break;
        }

    }

    /**
     * Looks up an id-type resource by its name, so "title" resolves to the value of R.id.title at
     * run time.
     */
    public static int getResId(String variableName, Context context) {
        // getIdentifier returns 0 when no such name exists, so -1 comes back only if the lookup
        // throws; callers must treat both 0 and -1 as not found.
        int resId = -1;
        try {

            // Names without a package prefix are looked up in this fixed package rather than in
            // the Context's own package.
            resId = context.getResources().getIdentifier(variableName, "id", "pick.draw.phasalVerbsFree");

        } catch (Exception e) {
            // The error is printed and swallowed, so the method still returns -1 instead of
            // propagating the exception.
            System.out.println("ProductListAdapter.getResId() " + e.getMessage());
            e.printStackTrace();
        }
        return resId;
    }

}
