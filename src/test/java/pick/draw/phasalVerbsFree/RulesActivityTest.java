/*
 * Reaches the rules screen from FirstActivity's rules button and pages forward and back through
 * its two pages. It then opens the legal screen and checks its background and text. A shared
 * helper checks the page counter and both arrow buttons after each step.
 */
package pick.draw.phasalVerbsFree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesActivityTest extends AppTest {

    /**
     * Compares the counter text and each arrow's visibility constant, so a page state is given in
     * one call, such as "( 1 / 2 )", INVISIBLE, VISIBLE for the first page.
     */
    private static void assertPage(RulesActivity rules, String position, int prev, int next) {
        assertEquals(position, ((TextView) rules.findViewById(R.id.ly_rules_tv_rulesPos)).getText().toString());
        assertEquals(prev, rules.findViewById(R.id.ly_rules_button_prev).getVisibility());
        assertEquals(next, rules.findViewById(R.id.ly_rules_button_next).getVisibility());
    }

    @Test
    public void pagesThroughTheRulesAndOpensLegal() {
        FirstActivity first = open(startApp(), FirstActivity.class);
        first.findViewById(R.id.ly_first_activity_buttonRules).performClick();
        RulesActivity rules = open(first, RulesActivity.class);
        // The first page hides the previous arrow; it stays invisible rather than gone.
        assertPage(rules, "( 1 / 2 )", View.INVISIBLE, View.VISIBLE);

        // One step forward reaches page 2 of 2, so the arrows swap visibility, and one step back
        // restores the first state exactly.
        rules.findViewById(R.id.ly_rules_button_next).performClick();
        assertPage(rules, "( 2 / 2 )", View.VISIBLE, View.INVISIBLE);
        rules.findViewById(R.id.ly_rules_button_prev).performClick();
        assertPage(rules, "( 1 / 2 )", View.INVISIBLE, View.VISIBLE);

        rules.findViewById(R.id.ly_rules_button_legal).performClick();
        LegalActivity legal = open(rules, LegalActivity.class);
        LinearLayout base = legal.findViewById(R.id.ly_legal_base);
        // The background is matched by the drawable resource it was created from, and the legal
        // text must be the first child of the base layout.
        assertEquals(R.drawable.level1_menu_background, shadowOf(base.getBackground()).getCreatedFromResId());
        assertEquals(legal.getString(R.string.str_legal), ((TextView) base.getChildAt(0)).getText().toString());
    }
}
