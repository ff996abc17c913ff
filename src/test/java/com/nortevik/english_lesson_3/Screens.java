/*
 * Helpers shared by the screen tests: they make sounds playable, read and search the view tree,
 * list the navigation targets and fake installed apps. soundsPlayable() must run before building a
 * screen that creates its player. screensBeside() and button() work together: the map keys are the
 * button texts that button() searches for. install() adds to the package manager of the test
 * application, which the screens query when they open another app.
 */
package com.nortevik.english_lesson_3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;

/** What the screen tests share. */
final class Screens {

    /** Robolectric reads no sound file: every sound gets a length, so MediaPlayer.create works. */
    static void soundsPlayable() {
        // 500 is the duration in milliseconds and 0 the preparation delay, the same for every
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /** The texts of a view and its children, in layout order. */
    static String shown(View view) {
        StringBuilder texts = new StringBuilder();
        // A TextView adds its text and one space, so 'Hi' and 'there' give 'Hi there '. Buttons
        // and edit fields are TextViews and count too, while other leaf views add nothing.
        if (view instanceof TextView) {
            texts.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    /** The button that shows this word. */
    static Button button(Activity activity, String word) {
        // The search starts at the decor view, so a button anywhere in the window is found.
        return button(activity.getWindow().getDecorView(), word);
    }

    private static Button button(View view, String word) {
        // Text is compared exactly, case included. The first match in depth-first layout order
        // wins, and null comes back when none matches, which makes the caller's performClick
        // throw.
        if (view instanceof Button && ((Button) view).getText().toString().equals(word)) {
            return (Button) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), word);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The words of the navigation buttons of a screen and the screens that they open. */
    static Map<String, Class<?>> screensBeside(String own) {
        // LinkedHashMap keeps this order, so the tests visit the screens in it. Removing a listed
        // name leaves six entries, while a name such as Text, which is not a key, leaves all
        // seven.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("Grammar", GrammarActivity.class);
        screens.put("Exercises", ExercisesActivity.class);
        screens.put("Review", ReviewActivity.class);
        screens.put("Game", GameActivity.class);
        screens.put("Words", WordsActivity.class);
        screens.put("Phrases", PhrasesActivity.class);
        screens.put("Spelling", SpellingActivity.class);
        screens.remove(own);
        return screens;
    }

    /** Installs another app with a launcher activity. */
    static void install(String packageName) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity is named after the package plus .Main; the tests compare only the package
        // of the started intent.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packages.addActivityIfNotPresent(main);
        // The MAIN action with the LAUNCHER category is what getLaunchIntentForPackage looks for,
        // so the screen under test can find this app.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(main, launcher);
    }
}
