/*
 * Runs a sentence-building exercise screen. For each exercise it wires a play button that plays a
 * raw audio clip and shows a text read from an XML resource. It also wires word views that append
 * their word to an answer field, and a check button that compares that field with the expected
 * sentence. onCreate loads a banner ad, makes the text area scrollable, then calls playText once
 * to register every listener; nothing else happens until a view is tapped. View ids, audio clips
 * and XML keys are all looked up by names built from strings such as "exo_a1" and "exercise_a1".
 * Every play, check and navigation first calls stopPlaying, so at most one clip is live at a time.
 */
package com.nortevik.english_lesson_3;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ExercisesActivity extends AppCompatActivity {

    /**
     * Static fields are shared by every instance of the activity and outlive it, including the
     * playing MediaPlayer, which onDestroy releases.
     */
    static int resId,resId_check;
    /**
     * Holds the raw audio id looked up on the most recent tap; each play or check tap overwrites
     * it.
     */
    static int resRaw;
    /**
     * Reassigned to the same scrollable TextView by lireXML, playButton and check before each use.
     */
    TextView monAffichage;
    Button monBouton;
    /**
     * Null means no clip is held; stopPlaying restores this state after releasing the player.
     */
    static MediaPlayer mp;
    ImageButton monImageBouton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, including those made later by playText.
        setContentView(R.layout.activity_exercises);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // Create an ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Optionally populate the ad request builder.
        adRequestBuilder.addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF");
        // Start loading the ad.
        mAdView.loadAd(adRequestBuilder.build());
        // The movement method lets a long translation scroll inside the TextView instead of being
        // cut off.
        TextView view = (TextView)findViewById(R.id.zone_trado_scrollable);
        view.setMovementMethod(new ScrollingMovementMethod());
        // Only registers click listeners; no audio or XML is read until the user taps a view.
        playText();
    }

    /**
     * Va associer le texte a un mot
     * @param mot : le mot dont on va afficher le texte
     * @throws XmlPullParserException
     * @throws IOException
     */
    void lireXML(String mot) throws XmlPullParserException, IOException {

        monAffichage = (TextView)findViewById(R.id.zone_trado_scrollable);
        // Scans every event of the exercises XML. When a word tag's text equals mot (ignoring
        // case), it walks forward to the text of a following sibling element and shows it. Each
        // nextTag, nextTag, next group moves from one element's text to the text of the next
        // element. English shows the first element after word, and French, Spanish and Chinese
        // skip one, two and three more elements. For example, with "espanol" the shown text is
        // from the third element after word.
        XmlResourceParser monFichierXML = getResources().getXml(R.xml.exercises);

        //va au debut du document XML
        monFichierXML.next();
        // The preceding next() moves the parser past the document start, so this reads the first
        // real event.
        int eventType = monFichierXML.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                //On est sur la balise word
                if (monFichierXML.getName().equalsIgnoreCase("word")) {
                    // On va chercher le texte pour determiner le mot
                    monFichierXML.next();
                    if (monFichierXML.getText().equalsIgnoreCase(mot)) {
                        // Moves to the end tag of word, so the next nextTag lands on the following
                        // element's start tag.
                        monFichierXML.nextTag();

                        // On passe les balises de ponctuations et de niveau
                        monFichierXML.nextTag();
                        monFichierXML.next();

                        //Si la langue choisie est le FR, on passe la balise d'anglais
                        if (TextActivity.langueChoisie == "francais") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }

                        //Si la langue choisie est l'ES, on passe les balises d'anglais et de FR et on va a la ligne ES
                        if (TextActivity.langueChoisie == "espanol") {
                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();

                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();
                        }

                        //Si la langue choisie est la ZH
                        if (TextActivity.langueChoisie == "chinois") {

                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();

                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();

                            monFichierXML.nextTag();
                            monFichierXML.nextTag();
                            monFichierXML.next();

                        }
                        // Si on ajoute de nouvelles langues, on doit le préciser ici

                        // On n'est plus dans les cas precedent, on affiche la traduction
                        monAffichage.setText(Html.fromHtml(monFichierXML.getText()));
                    }
                }
            }
            // After a match the parser sits on a text node, and scanning continues from there to
            // the end of the document.
            eventType = monFichierXML.next();

        }
        // Releases the parser; a fresh one is obtained from the resources on every call.
        monFichierXML.close();
    }


    /**
     * Va jouer le mot prononcé
     * @param bouton : le bouton sur lequel on va appuyer
     */
    void playButton(final String bouton) {

        monAffichage = (TextView)findViewById(R.id.zone_trado_scrollable);

        // On recupere le bouton
        resId = getResources().getIdentifier(bouton, "id", getPackageName());

        monImageBouton = (ImageButton) findViewById(resId);

        monImageBouton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Stops and releases any clip already playing, so taps on different buttons don't
                // overlap.
                stopPlaying();
                // On recupere la ressource
                resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());

                mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                try {
                    // Va aficher la definition
                    lireXML(bouton);

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                mp.start();
            }
        });
    }

    /**
     * Stops, releases and clears the shared player, so a second call finds null and does nothing.
     */
    private void stopPlaying() {
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity goes, since the static field would otherwise
        // keep it alive.
        stopPlaying();
        super.onDestroy();
    }

    /**
     * Builds ids from exo and mot. For example, addMot("exo_a1", "Their") binds the view
     * "exo_a1_Their" to the answer field "exo_a1_solution". Each tap appends the word with a
     * leading space, so tapping Their and then flat gives " Their flat".
     */
    void addMot(String exo, final String mot){
        //RECUPERE LA TEXTVIEW exoX_MOT
        Resources res = getResources();
        int mot_id = res.getIdentifier(exo+"_"+mot, "id", getPackageName());
        TextView monTextView = (TextView) findViewById(mot_id);

        //RECUPERE L'EDITTEXT exoX_SOLUTION
        int solution_id = res.getIdentifier(exo+"_solution", "id", getPackageName());
        final EditText maSolution = (EditText) findViewById(solution_id);

        //RECUPERE LE CLIC ET LE RENVOIE DANS LA TEXTVIEW SOLUTION
        monTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tokens that can't appear in a resource name map to their display text. "QM"
                // appends "?" with no space, and "o_clock", "Francois" and "Margaret_s" append the
                // apostrophe or accented form.
                if (mot == "QM"){
                    maSolution.append("?");
                }
                else if (mot == "o_clock"){
                    maSolution.append(" o'clock");
                }
                else if (mot == "Francois"){
                    maSolution.append(" François");
                }
                else if (mot == "Margaret_s"){
                    maSolution.append(" Margaret's");
                }
                else {
                    maSolution.append(" "+mot);
                }
            }
        });
    }

    /**
     * Binds the "exo…_check" button to the "exo…_solution" field of the same exercise.
     */
    void check(final String exo, final String solution){
        monAffichage = (TextView)findViewById(R.id.zone_trado_scrollable);

        //RECUPERE LE CHECKBUTTON
        resId_check = getResources().getIdentifier(exo+"_check", "id", getPackageName());
        monBouton = (Button) findViewById(resId_check);

        //RECUPERE LA SOLUTION QUE L'UTILISATEUR A ECRITE
        int mySolution_id = getResources().getIdentifier(exo+"_solution", "id", getPackageName());
        final EditText maSolution = (EditText) findViewById(mySolution_id);

        //TEST LA SOLUTION DE L'UTILISATEUR
        monBouton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlaying();
                // The clip and XML key come from the text after the first three characters:
                // "exo_a1".substring(3) is "_a1", giving "exercise_a1", the same clip playButton
                // uses.
                resRaw = getResources().getIdentifier("exercise"+exo.substring(3), "raw", getPackageName());
                mp = MediaPlayer.create(ExercisesActivity.this, resRaw);
                try {
                    // Va aficher la definition
                    lireXML("exercise"+exo.substring(3));

                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Accepts the answer ignoring case, with or without one leading and one trailing
                // space. The leading space that addMot adds, as in " Their flat is partially
                // furnished", therefore passes. Two or more spaces at either end don't match.
                if (maSolution.getText().toString().equalsIgnoreCase(solution) || maSolution.getText().toString().equalsIgnoreCase(" "+solution) || maSolution.getText().toString().equalsIgnoreCase(solution+" ") || maSolution.getText().toString().equalsIgnoreCase(" "+solution+" ")){
                    // On success the clip plays, and the text area keeps the XML text that lireXML
                    // just showed.
                    mp.start();
                }
                else {
                    // On failure the text set by lireXML is replaced by a red message, then the
                    // expected answer and the user's answer are appended.
                    monAffichage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    monAffichage.append("\nthe correct solution was "+solution);
                    monAffichage.append("\nbut yours was "+maSolution.getText().toString());
                }
            }
        });
    }

    /**
     * Each exercise needs a playButton call, one addMot per word view and a check with the
     * expected sentence. Each solution must equal the text produced by addMot: exercise a4 expects
     * "François", which the "Francois" view appends. Adding an exercise also requires matching
     * layout ids, a raw clip and an XML word entry.
     */
    void playText (){
        playButton("exercise_a1");
        addMot("exo_a1","Their");
        addMot("exo_a1", "flat");
        addMot("exo_a1", "is");
        addMot("exo_a1", "partially");
        addMot("exo_a1", "furnished");
        check("exo_a1","Their flat is partially furnished");

        playButton("exercise_a2");
        addMot("exo_a2","They");
        addMot("exo_a2","must");
        addMot("exo_a2","buy");
        addMot("exo_a2","theirs");
        check("exo_a2","They must buy theirs");

        playButton("exercise_a3");
        addMot("exo_a3","There");
        addMot("exo_a3", "is");
        addMot("exo_a3","no");
        addMot("exo_a3","TV");
        check("exo_a3","There is no TV");

        playButton("exercise_a4");
        addMot("exo_a4","Francois");
        addMot("exo_a4", "begins");
        addMot("exo_a4","to");
        addMot("exo_a4","feel");
        addMot("exo_a4","at");
        addMot("exo_a4","home");
        check("exo_a4","François begins to feel at home");

        playButton("exercise_a5");
        addMot("exo_a5","He");
        addMot("exo_a5", "must");
        addMot("exo_a5","do");
        addMot("exo_a5","some");
        addMot("exo_a5","shopping");
        check("exo_a5","He must do some shopping");

        playButton("exercise_a6");
        addMot("exo_a6","it");
        addMot("exo_a6", "has");
        addMot("exo_a6","all");
        addMot("exo_a6","the");
        addMot("exo_a6","necessary");
        addMot("exo_a6","utensils");
        check("exo_a6","it has all the necessary utensils");

        playButton("exercise_a7");
        addMot("exo_a7","Werner");
        addMot("exo_a7", "is");
        addMot("exo_a7","in");
        addMot("exo_a7","the");
        addMot("exo_a7","kitchen");
        check("exo_a7","Werner is in the kitchen");

        playButton("exercise_a8");
        addMot("exo_a8","a");
        addMot("exo_a8", "tree");
        addMot("exo_a8","gives");
        addMot("exo_a8","some");
        addMot("exo_a8","shade");
        check("exo_a8","a tree gives some shade");

        playButton("exercise_a9");
        addMot("exo_a9","I");
        addMot("exo_a9", "must");
        addMot("exo_a9","go");
        addMot("exo_a9","to");
        addMot("exo_a9","the");
        addMot("exo_a9","bank");
        check("exo_a9","I must go to the bank");

        playButton("exercise_a10");
        addMot("exo_a10","Margaret_s");
        addMot("exo_a10", "dress");
        addMot("exo_a10","is");
        addMot("exo_a10","beautiful");
        check("exo_a10","Margaret's dress is beautiful");
    }

    public void goToText(View view) {
        // Stops the audio and closes this screen without starting another one.
        stopPlaying();
        finish();
    }

    public void goToGrammar(View view) {
        stopPlaying();
        // Each navigation method stops the audio, starts its target, then finishes this activity
        // so it doesn't stay on the back stack.
        Intent myIntent = new Intent(ExercisesActivity.this,GrammarActivity.class);
        ExercisesActivity.this.startActivity(myIntent);
        finish();
    }

    public void goToReview(View view) {
        stopPlaying();
        Intent myIntent = new Intent(ExercisesActivity.this,ReviewActivity.class);
        ExercisesActivity.this.startActivity(myIntent);
        finish();
    }

    public void goToGame(View view) {
        stopPlaying();
        Intent myIntent = new Intent(ExercisesActivity.this,GameActivity.class);
        ExercisesActivity.this.startActivity(myIntent);
        finish();
    }

    public void goToWords(View view) {
        stopPlaying();
        Intent myIntent = new Intent(ExercisesActivity.this,WordsActivity.class);
        ExercisesActivity.this.startActivity(myIntent);
        finish();
    }

    public void goToPhrases(View view) {
        stopPlaying();
        Intent myIntent = new Intent(ExercisesActivity.this,PhrasesActivity.class);
        ExercisesActivity.this.startActivity(myIntent);
        finish();
    }

    public void goToSpelling(View view) {
        stopPlaying();
        Intent myIntent = new Intent(ExercisesActivity.this,SpellingActivity.class);
        ExercisesActivity.this.startActivity(myIntent);
        finish();
    }
}
