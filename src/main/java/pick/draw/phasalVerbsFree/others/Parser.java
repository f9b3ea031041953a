/*
 * Copies an ArrayList of strings into a String array of the same length, in order; an empty list
 * yields an empty array.
 */
package pick.draw.phasalVerbsFree.others;

import java.util.ArrayList;

public class Parser {
    public static String[] arrayListStringToStringArray(ArrayList<String> input) {

        String outputArray[] = new String[input.size()];

        for (int i = 0; i < outputArray.length; i++) {
            outputArray[i] = input.get(i);
        }

        return (outputArray);

    }
}
