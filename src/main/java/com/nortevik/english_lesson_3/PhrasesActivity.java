/*
 * Turns the phrases screen into a set of nine translation exercises that check what the user types
 * against fixed English answers. onCreate inflates the layout, loads a banner ad and makes the
 * shared feedback text view scrollable, then wires every button through one bouton method per
 * exercise and one clear method each for the first four exercises. Each check listener reads its
 * own EditText, cleans the text with nettoyage and writes a coloured verdict into the single
 * shared feedback view. The goTo methods leave this screen, either to the previous screen or to
 * another lesson section.
 */
package com.nortevik.english_lesson_3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class PhrasesActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before any findViewById call below, otherwise those lookups
		// return null and the casts and listener setup fail.
		setContentView(R.layout.activity_phrases);

		// pub
		AdView mAdView = (AdView) findViewById(R.id.adView);
		// A new ad request is built on each onCreate, so recreating the activity, for example on
		// rotation, requests the banner again; the device passed here is registered as a test
		// device for the ad library.
		AdRequest request = new AdRequest.Builder()
				.addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();

		mAdView.loadAd(request);
		// scroll bar
		TextView myContent = (TextView) findViewById(R.id.zone_trado_scrollable);
		// Without a movement method, text longer than the view's height is cut off instead of
		// scrolling inside the view.
		myContent.setMovementMethod(new ScrollingMovementMethod());

		// boutons
		bouton1();
		bouton2();
		bouton3();
		bouton4();
		bouton5();
		bouton6();
		bouton7();
		bouton8();
		bouton9();
		// Only exercises one to four get a clear handler; exercises five to nine have check
		// buttons only.
		clear1();
		clear2();
		clear3();
		clear4();
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 1
	// ///////////////////////////////////////////////////////////////////////
	public void bouton1() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check1);
		// The same feedback view is shared by every exercise, so a verdict from one exercise
		// replaces whatever another one showed last.
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution1);

		// The views are captured as final locals, so each click reads the current text of its own
		// EditText with no per-click lookup.
		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				// This test runs on the raw text, so blanks-only input such as two spaces passes
				// it, is cleaned to an empty string and gets the plain wrong verdict.
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					// Cleaning strips up to two spaces at each end and one final dot, so
					// "partially furnished." and " partially furnished " both count as the exact
					// answer.
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					// The comparison ignores case, so "Partially Furnished" is accepted, but inner
					// spacing must match exactly, so "partially  furnished" with two spaces is
					// wrong.
					if (maSolutionNettoyee.equalsIgnoreCase("partially furnished")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else if (maSolutionNettoyee.equalsIgnoreCase("furnished")) {
						monMessage.setText(Html.fromHtml("<font color=\"purple\">more or less</font>: don't forget 'partially'"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}
	
	/**
	 * Resets exercise one by emptying both its answer field and the shared feedback view.
	 */
	public void clear1() {
		// identifier le bouton
		ImageButton imageGenerique = (ImageButton) findViewById(R.id.image1);
		final EditText maSolution = (EditText) findViewById(R.id.solution1);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the shared view also erases a verdict that came from another exercise.
				monMessage.setText("");
				maSolution.setText("");
			}
		};
		imageGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 2
	// ///////////////////////////////////////////////////////////////////////
	public void bouton2() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check2);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution2);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					// Exercise two has no near-miss branch: anything but the exact cleaned phrase
					// is wrong.
					if (maSolutionNettoyee.equalsIgnoreCase("there are no sheets")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}
	public void clear2() {
		// identifier le bouton
		ImageButton imageGenerique = (ImageButton) findViewById(R.id.image2);
		final EditText maSolution = (EditText) findViewById(R.id.solution2);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				monMessage.setText("");
				maSolution.setText("");
			}
		};
		imageGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 3
	// ///////////////////////////////////////////////////////////////////////
	public void bouton3() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check3);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution3);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					if (maSolutionNettoyee.equalsIgnoreCase("all the necessary kitchen utensils")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else if (maSolutionNettoyee.equalsIgnoreCase("all the necessary utensils")) {
						monMessage.setText(Html.fromHtml("<font color=\"purple\">more or less</font>: follow the text: add 'kitchen' at the right place"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}
	public void clear3() {
		// identifier le bouton
		ImageButton imageGenerique = (ImageButton) findViewById(R.id.image3);
		final EditText maSolution = (EditText) findViewById(R.id.solution3);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				monMessage.setText("");
				maSolution.setText("");
			}
		};
		imageGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 4
	// ///////////////////////////////////////////////////////////////////////
	public void bouton4() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check4);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution4);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					if (maSolutionNettoyee.equalsIgnoreCase("gives some shade")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else if (maSolutionNettoyee.equalsIgnoreCase("give some shade")) {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>: don't forget the 's' at the end of the verb 'to give'."));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}
	public void clear4() {
		// identifier le bouton
		ImageButton imageGenerique = (ImageButton) findViewById(R.id.image4);
		final EditText maSolution = (EditText) findViewById(R.id.solution4);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				monMessage.setText("");
				maSolution.setText("");
			}
		};
		imageGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 5
	// ///////////////////////////////////////////////////////////////////////
	public void bouton5() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check5);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution5);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					if (maSolutionNettoyee.equalsIgnoreCase("do some shopping")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else if (maSolutionNettoyee.equalsIgnoreCase("go shopping")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>: but it's better that you follow the text."));
					} else if (maSolutionNettoyee.equalsIgnoreCase("do shopping")) {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>: the word 'some' is mandatory in front of 'shopping'."));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 6
	// ///////////////////////////////////////////////////////////////////////
	public void bouton6() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check6);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution6);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					// The expected answer holds a place name in lower case, which still matches a
					// capitalised entry because the check ignores case.
					if (maSolutionNettoyee.equalsIgnoreCase("to spend one year in california")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 7
	// ///////////////////////////////////////////////////////////////////////
	public void bouton7() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check7);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution7);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					// Here too a capitalised place name matches because of the case-insensitive
					// comparison.
					if (maSolutionNettoyee.equalsIgnoreCase("between france and the west coast")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 8
	// ///////////////////////////////////////////////////////////////////////
	public void bouton8() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check8);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution8);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					// Only this cleaned phrase passes; a different article or verb form gives the
					// plain wrong verdict.
					if (maSolutionNettoyee.equalsIgnoreCase("can share a cab")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// phrase 9
	// ///////////////////////////////////////////////////////////////////////
	public void bouton9() {
		// identifier le bouton
		Button boutonGenerique = (Button) findViewById(R.id.check9);
		final TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
		final EditText maSolution = (EditText) findViewById(R.id.solution9);

		OnClickListener monEcouteur = new OnClickListener() {

			@Override
			public void onClick(View v) {
				String maSolutionNettoyee = maSolution.getText().toString();
				if (maSolutionNettoyee.length() == 0) {
					monMessage.setText("you must enter an answer");
				} else {
					maSolutionNettoyee = nettoyage(maSolutionNettoyee);

					// The whole phrase must match, so answering only the street part is wrong.
					if (maSolutionNettoyee.equalsIgnoreCase("on the sidewalk of university avenue")) {
						monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
					} else {
						monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
					}
				}
			}
		};
		boutonGenerique.setOnClickListener(monEcouteur);
	}

	// ///////////////////////////////////////////////////////////////////////
	// méthodes annexes
	// ///////////////////////////////////////////////////////////////////////

	public static String nettoyage(String phrase) {
		// Blanks are stripped before the dot, so "do some shopping. " ends as "do some shopping";
		// with a space before the dot, as in "do some shopping .", only the dot goes and a
		// trailing space is left.
		return (PhrasesActivity.trimDot(PhrasesActivity.trimBlanks(phrase)));
	}

	// removes up to two blanks at each end
	public static String trimBlanks(String phrase) {
		// The two trailing passes run before the leading ones; each is guarded by a length check
		// so an empty or fully stripped string never reaches charAt.
		if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
			phrase = phrase.substring(0, (phrase.length() - 1));
		}
		if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
			phrase = phrase.substring(0, (phrase.length() - 1));
		}
		// Only the plain space character is removed; tabs and other whitespace stay and make the
		// answer fail its comparison.
		if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
			phrase = phrase.substring(1, (phrase.length()));
		}
		if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
			phrase = phrase.substring(1, (phrase.length()));
		}
		// Example: "   go shopping   " loses two trailing spaces and two leading ones, giving " go
		// shopping " with one blank left at each end, which no longer matches its answer.
		return phrase;
	}

	/**
	 * Removes a single final dot; "shade.." becomes "shade." and an empty string is returned
	 * unchanged.
	 */
	public static String trimDot(String phrase) {
		if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == '.') {
			phrase = phrase.substring(0, (phrase.length() - 1));
		}
		return phrase;
	}
	
    // ///////////////////////////////////////////////////////////////////////
    // menu
    // ///////////////////////////////////////////////////////////////////////
    public void goToText(View view){
        // Closing this activity alone returns to whatever activity sits below it in the back
        // stack, with no new activity started.
        finish();
    }
    /**
     * Each goTo method takes a View, which fits the signature Android expects for a handler named
     * in a layout onClick attribute.
     */
    public void goToGrammar(View view){
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        // Finishing after starting the next screen removes this one from the back stack, so
        // pressing Back there does not come back to the exercises.
        finish();
    }
    public void goToExercises(View view){
        Intent intent = new Intent(this, ExercisesActivity.class);
        // Same pattern as the grammar button: start the target section, then close this screen.
        startActivity(intent);
        finish();
    }
    public void goToReview(View view){
        Intent intent = new Intent(this, ReviewActivity.class);
        // The review section replaces this screen in the same way.
        startActivity(intent);
        finish();
    }
    public void goToGame(View view){
        Intent intent = new Intent(this, GameActivity.class);
        // The game section replaces this screen in the same way.
        startActivity(intent);
        finish();
    }
    public void goToWords(View view){
        Intent intent = new Intent(this, WordsActivity.class);
        // The words section replaces this screen in the same way.
        startActivity(intent);
        finish();
    }
    public void goToSpelling(View view){
        Intent intent = new Intent(this, SpellingActivity.class);
        // The spelling section replaces this screen in the same way; no extras are put in any of
        // these intents.
        startActivity(intent);
        finish();
    }
}
