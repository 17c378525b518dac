/*
 * Opens the rules screen from the welcome screen and checks its content. The list must hold the
 * six rule strings in order. The version line must read as expected, and the privacy button must
 * start an ACTION_VIEW Intent for the fixed privacy page.
 */
package com.garlevan.callbreak.whist;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void listsTheRulesTheVersionAndThePrivacyLink() {
        WelcomeActivity welcome = TestApp.start();
        welcome.findViewById(R.id.rulesButton).performClick();
        RuleActivity rules = TestApp.next(welcome, RuleActivity.class);

        ListView list = rules.findViewById(R.id.listView);
        int[] ruleIds = {R.string.rule1, R.string.rule2, R.string.rule3, R.string.rule4, R.string.rule5, R.string.rule6};
        assertEquals(ruleIds.length, list.getAdapter().getCount());
        // Each adapter item is compared with the rule's string itself, so the adapter must hold
        // the strings and not views.
        for (int i = 0; i < ruleIds.length; i++)
            assertEquals(rules.getString(ruleIds[i]), list.getAdapter().getItem(i));
        assertEquals("Version 1.0", ((TextView) rules.findViewById(R.id.textViewVersion)).getText().toString());

        rules.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(rules).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://developer.example/privacy/callbreak_whist.html", privacy.getDataString());
    }
}
