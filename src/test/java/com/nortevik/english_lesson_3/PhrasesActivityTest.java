/*
 * Drives the phrases screen, where each numbered answer field has its own check button, and checks
 * both the feedback text and its colour in the scrollable zone. check() types into solutionN and
 * taps checkN. It then compares the whole feedback and the colour of the first ForegroundColorSpan
 * over it, with NONE standing for no span at all. Each answer has its own accepted forms, so a
 * trailing space or a full stop is accepted by some answers and refused by others, as the cases
 * below pin down.
 */
package com.nortevik.english_lesson_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {

    /**
     * These are opaque ARGB values. NONE is 0, used when the feedback has no colour span, so it
     * cannot be mistaken for an opaque colour.
     */
    private static final int BLUE = 0xFF0000FF, PURPLE = 0xFF800080, RED = 0xFFFF0000, NONE = 0;

    private PhrasesActivity activity;
    private TextView zone;

    @Before
    public void open() {
        activity = Robolectric.setupActivity(PhrasesActivity.class);
        zone = activity.findViewById(R.id.zone_trado_scrollable);
    }

    /**
     * Answer fields are found by the name solution plus their number; the tests use 1 to 9.
     */
    private EditText answer(int n) {
        return activity.findViewById(activity.getResources().getIdentifier("solution" + n, "id", activity.getPackageName()));
    }

    private void check(int n, String typed, String shown, int colour) {
        answer(n).setText(typed);
        activity.findViewById(activity.getResources().getIdentifier("check" + n, "id", activity.getPackageName())).performClick();
        String where = "answer " + n + " '" + typed + "'";
        assertEquals(where, shown, zone.getText().toString());
        // Plain text without spans is not a Spanned, so an empty array then stands for no colour;
        // only the first span found is compared.
        ForegroundColorSpan[] spans = zone.getText() instanceof Spanned
                ? ((Spanned) zone.getText()).getSpans(0, shown.length(), ForegroundColorSpan.class)
                : new ForegroundColorSpan[0];
        assertEquals(where, colour, spans.length == 0 ? NONE : spans[0].getForegroundColor());
    }

    @Test
    public void eachCheckTellsRightNearWrongOrEmpty() {
        // In answer 1 the exact text is right, the second word alone is near, and lower case with
        // leading spaces is wrong.
        check(1, "Partially furnished", "right", BLUE);
        check(1, "  furnished. ", "more or less: don't forget 'partially'", PURPLE);
        check(1, "   partially furnished", "wrong", RED);
        check(2, "there are no sheets.", "right", BLUE);
        check(3, "all the necessary utensils", "more or less: follow the text: add 'kitchen' at the right place", PURPLE);
        check(3, "all the necessary kitchen utensils", "right", BLUE);
        // Answer 4 names the missing 's' in its message yet stays red. A trailing space is still
        // right, but a space before the full stop is wrong.
        check(4, "give some shade", "wrong: don't forget the 's' at the end of the verb 'to give'.", RED);
        check(4, "gives some shade ", "right", BLUE);
        check(4, "gives some shade .", "wrong", RED);
        // An answer can be right with advice and still be blue, so the colour follows the verdict,
        // not the message.
        check(5, "go shopping", "right: but it's better that you follow the text.", BLUE);
        check(5, "do shopping", "wrong: the word 'some' is mandatory in front of 'shopping'.", RED);
        check(5, "do some shopping", "right", BLUE);
        check(6, "to spend one year in California", "right", BLUE);
        check(7, "  between France and the west coast  ", "right", BLUE);
        check(7, "between France and the west coast.", "right", BLUE);
        check(8, "can share a cab.", "right", BLUE);
        check(9, "on the sidewalk of University Avenue", "right", BLUE);
        // An empty answer gets a prompt with no colour, while spaces alone count as a wrong
        // answer.
        check(9, "", "you must enter an answer", NONE);
        check(9, "  ", "wrong", RED);
    }

    @Test
    public void eachImageEmptiesItsOwnAnswerAndTheFeedback() {
        // The four images are matched by index to answers 1 to 4.
        int[] images = {R.id.image1, R.id.image2, R.id.image3, R.id.image4};
        for (int n = 1; n <= 4; n++) {
            for (int other = 1; other <= 4; other++) {
                // Every field is filled first, so the test can see that an image empties only its
                // own answer.
                answer(other).setText("typed");
            }
            // Red feedback is put in the zone first, to show that the image also empties it.
            check(n, "x", "wrong", RED);
            activity.findViewById(images[n - 1]).performClick();
            assertEquals("", zone.getText().toString());
            for (int other = 1; other <= 4; other++) {
                assertEquals(other == n ? "" : "typed", answer(other).getText().toString());
            }
        }
    }

    @Test
    public void navigationOpensItsScreenAndClosesThisOne() {
        // Each pass builds a new screen, since each navigation tap finishes the one before.
        for (Map.Entry<String, Class<?>> screen : Screens.screensBeside("Phrases").entrySet()) {
            activity = Robolectric.setupActivity(PhrasesActivity.class);
            Screens.button(activity, screen.getKey()).performClick();
            assertEquals(screen.getValue().getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }

        // Text starts nothing and only closes this screen.
        activity = Robolectric.setupActivity(PhrasesActivity.class);
        Screens.button(activity, "Text").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
