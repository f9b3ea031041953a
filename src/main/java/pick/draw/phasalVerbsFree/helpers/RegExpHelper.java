/*
 * Matches whole strings against regular expressions, with a helper that builds a length-bounded
 * word pattern.
 */
package pick.draw.phasalVerbsFree.helpers;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExpHelper {

    private Pattern pattern;
    private Matcher matcher;
    public static final String ONLY_LETTERS_REGEXP = "\\w{1,8}[a-zA-Z]";

    public static boolean checkSimpleExp(String input, String regExp) {
        return (Pattern.matches(regExp, input));
    }

    public static boolean chekOnlyLetters(String input, int limit) {
        Log.i("regExp", "rexExp onlyLetters success");
        // With limit 8 the input needs 1 to 8 word characters and then one ASCII letter: "ab"
        // passes, while "a" and "ab1" fail.
        return (checkSimpleExp(input, String.format("\\w{1,%d}[a-zA-Z]", limit)));
    }
}
