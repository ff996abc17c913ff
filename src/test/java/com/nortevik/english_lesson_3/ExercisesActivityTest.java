/*
 * Drives the exercises screen under Robolectric and checks what it plays, what it shows and which
 * screen it opens. Each test gets a new screen from open(), which first sets the shared static
 * language to Spanish and gives every sound a length. The tests then read the screen's static
 * player ExercisesActivity.mp and the scrollable feedback zone. Views are found through tap() by
 * their resource name, so a test can build a name from an exercise and a word.
 */
package com.nortevik.english_lesson_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExercisesActivityTest {

    private ExercisesActivity activity;
    private TextView zone;

    @Before
    public void open() {
        // The language is a static field shared by screens and tests, so it must be set before the
        // screen is built; the expected translations below are the Spanish ones.
        TextActivity.langueChoisie = "espanol";
        // Must run before setupActivity, because the player is created for a raw resource and
        // needs a sound length to play.
        Screens.soundsPlayable();
        activity = Robolectric.setupActivity(ExercisesActivity.class);
        zone = activity.findViewById(R.id.zone_trado_scrollable);
    }

    /**
     * getIdentifier turns the name into an id at run time, so exo_a10_ plus a word reaches a tile;
     * a name with no id gives 0.
     */
    private void tap(String name) {
        activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName())).performClick();
    }

    @Test
    public void tappingAnExercisePlaysItsSentenceAndShowsItsTranslation() {
        tap("exercise_a3");
        // The player is read from the static field after the tap, so it is the one the screen now
        // holds.
        assertEquals(R.raw.exercise_a3, shadowOf(ExercisesActivity.mp).getSourceResId());
        assertTrue(shadowOf(ExercisesActivity.mp).isReallyPlaying());
        assertEquals("There is no TV.\nNo hay tele.", zone.getText().toString());
    }

    @Test
    public void tilesAppendTheirWordsAfterASpace() {
        EditText answer = activity.findViewById(R.id.exo_a4_solution);
        tap("exo_a4_Francois");
        tap("exo_a4_begins");
        // The leading space shows that each tile adds a space and then its word: empty, then '
        // François', then ' François begins'. A tile of another exercise writes only to its own
        // answer field.
        assertEquals(" François begins", answer.getText().toString());
        tap("exo_a10_Margaret_s");
        assertEquals(" Margaret's", ((EditText) activity.findViewById(R.id.exo_a10_solution)).getText().toString());
    }

    @Test
    public void checkPlaysTheRightSentenceAndShowsTheSolutionOfAWrongOne() {
        // These four tiles in this order build ' Margaret's dress is beautiful', which the check
        // accepts and answers with the sound and translation of that sentence.
        for (String word : new String[] {"Margaret_s", "dress", "is", "beautiful"}) {
            tap("exo_a10_" + word);
        }
        tap("exo_a10_check");
        assertEquals(R.raw.exercise_a10, shadowOf(ExercisesActivity.mp).getSourceResId());
        assertTrue(shadowOf(ExercisesActivity.mp).isReallyPlaying());
        assertEquals("Margaret's dress is beautiful.\nEl vestido de Margaret es hermoso.", zone.getText().toString());

        // Wrong order and a missing word make a wrong answer: no sound plays, and the feedback
        // quotes the expected sentence and the typed text with its leading space, hence the two
        // spaces after 'was'.
        tap("exo_a2_buy");
        tap("exo_a2_They");
        tap("exo_a2_check");
        assertFalse(shadowOf(ExercisesActivity.mp).isReallyPlaying());
        assertEquals("wrong\nthe correct solution was They must buy theirs\nbut yours was  buy They",
                zone.getText().toString());
        // The span over the first five characters, the word 'wrong', carries the red colour.
        ForegroundColorSpan red = ((Spanned) zone.getText()).getSpans(0, 5, ForegroundColorSpan.class)[0];
        assertEquals(0xFFFF0000, red.getForegroundColor());

        // Checking with no tile tapped still gives the wrong feedback, with an empty answer at its
        // end.
        tap("exo_a5_check");
        assertTrue(zone.getText().toString().endsWith("\nbut yours was "));
    }

    @Test
    public void navigationStopsTheSoundOpensItsScreenAndClosesThisOne() {
        // Each pass builds a new screen, since the previous one finishes after its navigation tap.
        for (Map.Entry<String, Class<?>> screen : Screens.screensBeside("Exercises").entrySet()) {
            activity = Robolectric.setupActivity(ExercisesActivity.class);
            tap("exercise_a1");
            // The shadow is kept before the tap because navigation releases this player, and END
            // is the state after release.
            ShadowMediaPlayer sound = shadowOf(ExercisesActivity.mp);
            Screens.button(activity, screen.getKey()).performClick();
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
            assertEquals(screen.getValue().getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }

        // The Text button starts no new screen and only finishes this one.
        activity = Robolectric.setupActivity(ExercisesActivity.class);
        Screens.button(activity, "Text").performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
