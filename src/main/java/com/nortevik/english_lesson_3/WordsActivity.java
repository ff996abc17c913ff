package com.nortevik.english_lesson_3;

import android.support.v7.app.AppCompatActivity;

/**
 * The plainest screen, titled by its label in the manifest: no file of this lesson says what it
 * shows.
 */
public class WordsActivity extends AppCompatActivity {
}
