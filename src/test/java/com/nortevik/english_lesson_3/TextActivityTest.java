/*
 * Drives the text screen and the activity that the launcher intent opens. The tests cover the
 * warning that blinks while sounds load, word and sentence taps that play a sound and show a
 * translation, and the language choice. They also cover the links to neighbouring lessons and to
 * the menu app, and the navigation buttons. open() sets French and makes AsyncTasks run on the
 * calling thread, so the preparation in playText() has finished when setupActivity returns. The
 * screen keeps its player in the static TextActivity.mp, which tap() reads after each click.
 */
package com.nortevik.english_lesson_3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.animation.AlphaAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity activity;
    private TextView zone;

    @Before
    public void open() {
        // Set before the screen is built so the first translations are French. The language test
        // changes this static field, and open() sets it again for the next test.
        TextActivity.langueChoisie = "francais";
        Screens.soundsPlayable();
        // playText() runs at once, so the words are bound when the screen is up.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(TextActivity.class);
        zone = activity.findViewById(R.id.zone_trado_scrollable);
    }

    /**
     * The static player is read after the click, so the shadow returned is the player this tap
     * left in place.
     */
    private ShadowMediaPlayer tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(TextActivity.mp);
    }

    @Test
    public void openingFromTheLauncherBlinksTheWarningThenShowsItsEnd() throws Exception {
        // The launch intent is resolved from the manifest, and the activity is built with that
        // same intent, as the launcher would start it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> start = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(start, launch).setup().get();
        // Prints the visible texts to the test output; no assertion depends on this.
        System.out.println(Screens.shown(screen.getWindow().getDecorView()));

        TextView text = screen.findViewById(R.id.zone_trado_scrollable);
        assertEquals("Veuillez patienter : les sons sont en cours de préparation.", text.getText().toString());
        // While sounds are prepared, the warning blinks through an alpha animation.
        assertTrue(text.getAnimation() instanceof AlphaAnimation);

        // After 11 seconds of main-looper time the animation is still set, and after one more
        // second the message has changed and the animation is gone, so the switch falls between 11
        // and 12 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(text.getAnimation() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Les sons sont prêts : touchez un mot ou le bouton d'une phrase.", text.getText().toString());
        assertNull(text.getAnimation());
    }

    @Test
    public void theLanguageChosenTranslatesTheNextTextAndIsCheckedOnReopening() {
        // In French a word shows as 'word: translation'.
        tap(R.id.sofa1);
        assertEquals("sofa: canapé", zone.getText().toString());

        // For each language, the radio button alone leaves the zone unchanged, and only the next
        // tap uses the new language. English shows the word with no translation.
        String[][] languages = {{"english", "sofa"}, {"espanol", "sofa: sofá"}, {"chinois", "sofa: 沙发"}};
        for (String[] language : languages) {
            String before = zone.getText().toString();
            int id = activity.getResources().getIdentifier(language[0], "id", activity.getPackageName());
            activity.findViewById(id).performClick();
            assertEquals(before, zone.getText().toString());
            tap(R.id.sofa1);
            assertEquals(language[1], zone.getText().toString());
        }

        // A new screen shows the last choice, Chinese, as checked, so the choice outlives the
        // screen that made it.
        Activity reopened = Robolectric.setupActivity(TextActivity.class);
        assertTrue(((RadioButton) reopened.findViewById(R.id.chinois)).isChecked());
    }

    @Test
    public void tappingAWordPlaysItAndShowsItsTranslationInsteadOfTheLastOne() {
        ShadowMediaPlayer first = tap(R.id.werner1);
        assertEquals(R.raw.werner1, first.getSourceResId());
        assertTrue(first.isReallyPlaying());
        assertEquals("Werner: Werner", zone.getText().toString());

        ShadowMediaPlayer second = tap(R.id.francois_s_1);
        assertEquals(R.raw.francois_s_1, second.getSourceResId());
        assertTrue(second.isReallyPlaying());
        // Tapping a second word releases the first player, so the first sound has stopped.
        assertEquals(ShadowMediaPlayer.State.END, first.getState());
        assertEquals("François's: de François", zone.getText().toString());
    }

    @Test
    public void tappingASentenceButtonPlaysItAndShowsItsTranslation() {
        ShadowMediaPlayer sentence = tap(R.id.phrase_14);
        assertEquals(R.raw.phrase_14, sentence.getSourceResId());
        assertTrue(sentence.isReallyPlaying());
        // A sentence shows its English, a line break and its translation, not the 'word:
        // translation' form.
        assertEquals("Now he must do some shopping.\nMaintenant il doit faire des courses.", zone.getText().toString());
    }

    @Test
    public void previousAndNextOpenTheLessonThatIsInstalled() {
        // With no neighbouring lesson installed, nothing starts and the zone explains why.
        activity.findViewById(R.id.previous).performClick();
        assertEquals("you clicked on lesson2\nthis lesson is not on your device\ngo to menu to install it",
                zone.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With both lesson 2 packages present, the no_ads one is the one opened.
        Screens.install("com.nortevik.english_lesson_2");
        Screens.install("com.nortevik.english_lesson_2_no_ads");
        Screens.install("com.nortevik.english_lesson_4");
        activity.findViewById(R.id.previous).performClick();
        assertEquals("com.nortevik.english_lesson_2_no_ads", shadowOf(activity).getNextStartedActivity().getPackage());
        activity.findViewById(R.id.next).performClick();
        assertEquals("com.nortevik.english_lesson_4", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void menuOpensTheMenuAppOrItsWebPage() {
        // Without the menu app the zone explains, and an ACTION_VIEW intent is started instead.
        activity.findViewById(R.id.menu).performClick();
        assertEquals("you clicked on menu\nbut the app English menu is not installed on your device",
                zone.getText().toString());
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        Screens.install("com.nortevik.english_menu");
        activity.findViewById(R.id.menu).performClick();
        assertEquals("com.nortevik.english_menu", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void eachNavigationButtonStopsTheSoundAndOpensItsScreen() {
        for (Map.Entry<String, Class<?>> screen : Screens.screensBeside("Text").entrySet()) {
            // A word is tapped before each button so there is a fresh player to stop.
            // screensBeside("Text") removes nothing, so all seven buttons are tried on the same
            // screen, and getNextStartedActivity takes each started intent off the queue.
            ShadowMediaPlayer sound = tap(R.id.tree1);
            Screens.button(activity, screen.getKey()).performClick();
            assertEquals(ShadowMediaPlayer.State.END, sound.getState());
            assertEquals(screen.getValue().getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
