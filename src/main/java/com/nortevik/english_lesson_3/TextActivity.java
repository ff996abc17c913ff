package com.nortevik.english_lesson_3;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextActivity extends AppCompatActivity 
{
	RadioButton monBoutonRadio;
	ImageButton monImageBouton;
	Button boutonGenerique;
	TextView monMessage;
	static String nomPackageALancer;
	static String nomPackageALancerNoAds;
	static String numeroLesson;
	static int resId;	
    static int resRaw;
    TextView monTextView;
	public static String langueChoisie="francais";/// langues possibles: "english", "espanol", "chinois", "francais"
	static MediaPlayer mp; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);// chargement du layout
		
		// Declared final so the delayed Runnable below can clear its animation.
		final TextView myContent = (TextView) findViewById(R.id.zone_trado_scrollable);
		myContent.setMovementMethod(new ScrollingMovementMethod());
				
		// Must run after setContentView, because it looks up the radio buttons in the layout.
		verifLangue();// pour mettre en sélection la langue précedente
		
		// Each call binds its button immediately, so reusing the shared boutonGenerique field for
		// the next call is harmless.
		openLesson("lesson2");// pour lier les boutons vers les autres applis de la série
		openLesson("lesson4");	

		openMenu();// pour lier le bouton vers l'appli menu
		
		
//***********************************************************************************************************		
		// AFFICHAGE DE L'AVERTISSEMENT			

		
		try {
			// Shows the warning in the language chosen before this screen opened.
			lireXML("warning_sounds");// affichage de l'avertissement
			
			// ajout d'une animation sur le texte de résultat:
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			          anim.setDuration(1500); //You can manage the blinking time with this parameter
			          anim.setStartOffset(500);
			          anim.setRepeatMode(Animation.REVERSE);
			          anim.setRepeatCount(Animation.INFINITE);
			          myContent.startAnimation(anim);		
			
 
		} catch (XmlPullParserException e2) {
		
			e2.printStackTrace();
		} catch (IOException e2) {
		
			e2.printStackTrace();
		}//var myContent défini par "final var" pour pouvoir être utilisé ensuite dans le handler
		
		AttenteTask maTacheLong = new AttenteTask();//déclenche playText()
		maTacheLong.execute();
		
		
		// After 12000 ms, that is 12 seconds, the warning end text replaces the blinking warning
		// and the animation stops. A parse error leaves the blinking text in place.
		final Handler handler = new Handler();// crée un délai de 12 secondes avant d'afficher la fin de l'avertissement et de supprimer l'animation
		
			handler.postDelayed(new Runnable()
				{
				    @Override
				    public void run()
				    {				
				    	try {
				        lireXML("end_warning_sounds");
				        myContent.clearAnimation();// enlève l'animation du texte de résultat
				    	} catch (XmlPullParserException e) {
				    	
				    	e.printStackTrace();
				    	} catch (IOException e) {
						
				    	e.printStackTrace();
				    	}	

				    	
				    }
				}, 12000);
	}



 /**
  * Only a button that has just become checked changes the language. Ids not listed leave
  * langueChoisie unchanged. The new language is used by the next lireXML call, not by the text
  * already shown.
  */
 public void onRadioButtonClicked(View view)
 {
     // IS THE BUTTON CHECKED?
     boolean monEtat = ((RadioButton) view).isChecked(); 
     

     	// WHICH BUTTON WAS CLICKED ?	
         switch(view.getId())// cette méthode retourne l'identifiant de la ressource-bouton cliquée, et en fonction on lit les textes dans une langue ou une autre
         {
         
             case R.id.english:
                 if (monEtat)
                 {
                 langueChoisie="english";
                 }
                 break;
               
             case R.id.francais:
                 if (monEtat) 
                 {
                 langueChoisie="francais";
                 }
                 break;
                
             case R.id.espanol:
                 if (monEtat) 
                 {
                 langueChoisie="espanol";
                 }
                 break;
                 
             case R.id.chinois:
                 if (monEtat) 
                 {
                 langueChoisie="chinois";
                 }
                 break;
         }
    	
        	 
         
    
					
 }// fin méthode onRadioButtonClicked
 
 
 /**
  * Checks the radio button that matches langueChoisie. The field is static, so the choice made in
  * an earlier activity instance is shown again. Any value other than english, espanol or chinois
  * falls back to francais.
  */
 void verifLangue()// pour mettre en sélection la langue précedente
 {

     		if (langueChoisie=="english")
     		{
     			monBoutonRadio = (RadioButton)findViewById(R.id.english);
     			monBoutonRadio.setChecked(true);
     		}
     		
     		else if (langueChoisie=="espanol")
     		{
     			monBoutonRadio = (RadioButton)findViewById(R.id.espanol);
     			monBoutonRadio.setChecked(true);
     		}
     
     		else if (langueChoisie=="chinois")
     		{
     			monBoutonRadio = (RadioButton)findViewById(R.id.chinois);
     			monBoutonRadio.setChecked(true);
     		}
     		
     		else
     		{
     			monBoutonRadio = (RadioButton)findViewById(R.id.francais);
     			monBoutonRadio.setChecked(true);
     		}	


 }
 
 
 /**
  * Finds the <word> entry whose text equals mot and shows one of its translations in the
  * scrollable text zone. The whole resource is parsed again on every call; if no entry matches,
  * the displayed text stays as it was.
  */
 void lireXML(String mot) throws XmlPullParserException, IOException
 {
			TextView monMessage = (TextView)findViewById(R.id.zone_trado_scrollable);
		 	XmlResourceParser monFichierXML=getResources().getXml(R.xml.text);
	    	
 			// Steps past START_DOCUMENT so the loop starts on the first real event.
 			monFichierXML.next();
 			int eventType = monFichierXML.getEventType();
 			while (eventType != XmlPullParser.END_DOCUMENT) 
 			{
 				
     	 		
 				if(eventType == XmlPullParser.START_TAG)// START_DOCUMENT, START_TAG ou END_TAG sont des constantes
 				{   	 				
 					if(monFichierXML.getName().equalsIgnoreCase("word"))
 					{ 				
 						// Moves onto the text inside <word>, which is compared with mot, ignoring
 						// case.
 						monFichierXML.next();
 						

 						if(monFichierXML.getText().equalsIgnoreCase(mot))
 						{
 		    				// These three calls land on the first translation text, the English
 		    				// one. Each language block below skips one more translation with the
 		    				// same three calls. The translations must therefore appear in the
 		    				// order english, francais, espanol, chinois. For "chinois" that is 3 +
 		    				// 9 = 12 moves past the word text.
 		    				monFichierXML.nextTag();//mot
 		    				monFichierXML.nextTag();
 		    				monFichierXML.next();
 		    				


 		    				if (langueChoisie=="francais")
 		    				{
 		    					monFichierXML.nextTag();//mot
 		    					monFichierXML.nextTag();//traduction
 		    					monFichierXML.next();//texte
 		    				}
 		    				
 		    				if (langueChoisie=="espanol")
 		    				{
 		    					monFichierXML.nextTag();//mot
 		    					monFichierXML.nextTag();//traduction
 		    					monFichierXML.next();//texte
 		    					monFichierXML.nextTag();//mot
 		    					monFichierXML.nextTag();//traduction
 		    					monFichierXML.next();//texte
 		    				}
 		    				
 		    				if (langueChoisie=="chinois")
 		    				{
 		    					monFichierXML.nextTag();//mot
 		    					monFichierXML.nextTag();//traduction
 		    					monFichierXML.next();//texte
 		    					monFichierXML.nextTag();//mot
 		    					monFichierXML.nextTag();//traduction
 		    					monFichierXML.next();//texte
 		    					monFichierXML.nextTag();//mot
 		    					monFichierXML.nextTag();//traduction
 		    					monFichierXML.next();//texte
 		    				}
 		    					
 		    				
 		    				// The translation may hold HTML markup, so it is rendered rather than
 		    				// set as plain text.
 		    				monMessage.setText(Html.fromHtml(monFichierXML.getText()));    			   			
 						}
 					}
 				}
 				eventType = monFichierXML.next();// Pour basculer sur le prochain event				
 			}		           
 			monFichierXML.close();
     	 }
 
 
 
 /**
  * The same name must exist as a view id in the layout, as a raw sound and as a <word> entry in
  * the XML. The view id and the sound are looked up with getIdentifier and the entry by lireXML.
  * The view is looked up now, but the sound only on click.
  */
 void  playMot(final String mot)// lire les mots
 {
	 resId = getResources().getIdentifier(mot, "id", getPackageName());
     monTextView = (TextView)findViewById(resId);			
   	  
    	monTextView.setOnClickListener(new Button.OnClickListener() 
       	    {
      			public void  onClick(View  v) 
      			{ 		
      				// Releases the previous player first, so only one sound plays and players do
      				// not pile up.
      				stopPlaying();// on commence par tout stopper
      	
      				  resRaw = getResources().getIdentifier(mot, "raw", getPackageName());
      				  mp = MediaPlayer.create(TextActivity.this, resRaw);
      				  
      				  try {
						lireXML(mot);
   					} catch (XmlPullParserException e1) {
   						
   						e1.printStackTrace();
   					} catch (IOException e1) {
   					
   						e1.printStackTrace();
   					}// pour afficher la trado au fur et à mesure de lecture
      			

						mp.start();
				}
   			}); 
 }
 
 /**
  * Same as playMot, for the image buttons that play a whole sentence.
  */
 void  playButton(final String bouton)// lire les phrases
 {
	 resId = getResources().getIdentifier(bouton, "id", getPackageName());
	 monImageBouton = (ImageButton)findViewById(resId);
   	  
   	monImageBouton.setOnClickListener(new Button.OnClickListener() 
      	    {
     			public void  onClick(View  v) 
     			{ 		
     				stopPlaying();//on commence par tout stopper
      	
     				  resRaw = getResources().getIdentifier(bouton, "raw", getPackageName());
     				  mp = MediaPlayer.create(TextActivity.this, resRaw);
     				  
     				  try {
						lireXML(bouton);
  					} catch (XmlPullParserException e1) {
  						
  						e1.printStackTrace();
  					} catch (IOException e1) {
  					
  						e1.printStackTrace();
  					}// pour afficher la trado au fur et à mesure de lecture
     			

						mp.start();
				}
  			}); 
 }
 
 
 /**
  * Sets mp to null after release, so calling this twice, or before any sound, does nothing.
  */
 private void stopPlaying()
	 {
	 	if (mp != null)
		    {
			  mp.stop();
			  mp.release();
			  mp = null;
		    } 					 
	 }
 
 @Override
 protected void onDestroy()
 {
	 stopPlaying();
	 super.onDestroy();
 }
 

 
	/**
	 * Runs playText away from onCreate. It only attaches click listeners; nothing plays until a
	 * view is tapped.
	 */
	private class AttenteTask extends AsyncTask<String, Integer, String>// tâche de fond qui appelle playText()
	{                                                          
		@Override
		protected String doInBackground(String... arg0)
		{
			playText();// lie les mots et phrases du texte à leurs sons
			return null;
		}
	}
    
 /**
  * Each sentence button comes before the word views of that sentence. Every name listed must match
  * a layout id, a raw sound and an XML entry.
  */
 private void playText()	// lie chaque mot et chaque phrase du texte anglais à son son, appelée par doInBackground()
 {	  
	  playButton("numero3");
	  
	  playMot("titre");
	  playMot("tout");

	  
	  playButton("phrase_1");
	  
	  playMot("francois1");
	  playMot("and1");
	  playMot("his1");
	  playMot("roommate1");
	  playMot("werner1");
	  playMot("become1");
	  playMot("friends1");
	  
	  				
	
	  playButton("phrase_2");
	  
	  playMot("their1");
	  playMot("flat1");
	  playMot("is1");
	  playMot("partially1");
	  playMot("furnished1");
	  
	 
	  
	
	
	  playButton("phrase_3");
	  	  
	  playMot("there1");
	  playMot("is2");
	  playMot("a1");
	  playMot("sofa1");
	  playMot("a2");
	  playMot("coffee1");
	  playMot("table1");
	  playMot("and2");
	  playMot("a3");
	  playMot("pair1");
	  playMot("of1");
	  playMot("chairs1");
	  playMot("in1");
	  playMot("the1");
	  playMot("living1");
	  playMot("room1");
		  
	  
	  
	  playButton("phrase_4");	  
	  playMot("but1");
	  playMot("there2");
	  playMot("is3");
	  playMot("no1");
	  playMot("tv1");
	  
	  
	
	
	  playButton("phrase_5");	  		  		  		  		 
	  playMot("in2");
	  playMot("each1");
	  playMot("bedroom1");
	  playMot("there3");
	  playMot("is4");
	  playMot("a4");
	  playMot("bed1");
	  playMot("and3");
	  playMot("a5");
	  playMot("pillow1");
	  playMot("but2");
	  playMot("there4");
	  playMot("are1");
	  playMot("no2");
	  playMot("sheets1");
	

	  
	  playButton("phrase_6");	  
	  playMot("they1");
	  playMot("must1");
	  playMot("buy1");
	  playMot("theirs1");
	
	  
	  
	  playButton("phrase_7");	  
	  
	  playMot("a6");
	  playMot("desk1");
	  playMot("and4");
	  playMot("a7");
	  playMot("chair1");
	  playMot("complete1");
	  playMot("each2");
	  playMot("bedroom2");

	  
	  
	  playButton("phrase_8");	  
	  playMot("the2");
	  playMot("kitchen1");
	  playMot("is5");
	  playMot("equipped1");
	  playMot("with1");
	  playMot("a8");
	  playMot("stove1");
	  playMot("an1");
	  playMot("oven1");
	  playMot("and5");
	  playMot("a9");
	  playMot("fridge1");
	
	  

	  playButton("phrase_9");	  
	  playMot("it1");
	  playMot("also1");
	  playMot("comes1");
	  playMot("with2");
	  playMot("all1");
	  playMot("the3");
	  playMot("necessary1");
	  playMot("kitchen2");
	  playMot("utensils1");

	  
	  
	  playButton("phrase_10");	  
	  playMot("the4");
	  playMot("view1");
	  playMot("from1");
	  playMot("francois_s_1");
	  playMot("room2");
	  playMot("is6");
	  playMot("beautiful1");

	 
	  
	  playButton("phrase_11");	
	  
	  playMot("a10");
	  playMot("tree1");
	  playMot("gives1");
	  playMot("some1");
	  playMot("shade1");
	  playMot("in3");
	  playMot("front1");
	  playMot("of2");
	  playMot("his2");
	  playMot("window1");

	  
	  
	  playButton("phrase_12");
	  	  
	  playMot("he1");
	  playMot("can1");
	  playMot("see1");
	  playMot("lawns1");
	  playMot("and6");
	  playMot("more1");
	  playMot("trees1");
	  playMot("in4");
	  playMot("the5");
	  playMot("background1");

	  
	  
	  playButton("phrase_13");
	  
	  playMot("in5");
	  playMot("his3");
	  playMot("new1");
	  playMot("place1");
	  playMot("francois2");
	  playMot("begins1");
	  playMot("to1");
	  playMot("feel1");
	  playMot("at1");
	  playMot("home1");
	  
	 
	  
	  
	  playButton("phrase_14");
	  
	  playMot("now1");
	  playMot("he2");
	  playMot("must2");
	  playMot("do1");
	  playMot("some2");
	  playMot("shopping1");

  								

 }// fin méthode playText
 
 
 /**
  * Each navigation method stops the current sound so it does not keep playing over the next
  * screen.
  */
 public void goToGrammar(View view)
 {
	 stopPlaying();
	Intent intent = new Intent(this, GrammarActivity.class);
	startActivity(intent);
	
 	
			 
 }
  
 public void goToExercises(View view)
 {
	 stopPlaying();
	Intent intent = new Intent(this, ExercisesActivity.class);
	startActivity(intent);
		
 	
			 
 } 
 
 public void goToReview(View view)
 {
	 stopPlaying();	
	Intent intent = new Intent(this, ReviewActivity.class);
	startActivity(intent);
		
 	
			 
 }
 
 public void goToGame(View view)
 {	
	 stopPlaying();
	Intent intent = new Intent(this, GameActivity.class);
	startActivity(intent);
		
 	
			 
 }
 
 public void goToWords(View view)
 {
	 stopPlaying();
	Intent intent = new Intent(this, WordsActivity.class);
	startActivity(intent);
		
	
			 
 }
 
 public void goToPhrases(View view)
 {
	 stopPlaying();	
	Intent intent = new Intent(this, PhrasesActivity.class);
	startActivity(intent);
		
 	
			 
 }
 
 
 public void goToSpelling(View view)
 {
	 stopPlaying();
	Intent intent = new Intent(this, SpellingActivity.class);
	startActivity(intent); 
			 
 }

 
 
 /**
  * Only "lesson2" and "lesson4" select a button. Any other value keeps whatever boutonGenerique
  * held before. The listener is attached at the end of this call, so reusing the shared field
  * afterwards does not move it.
  */
 private void openLesson(final String lesson)// lier les bouton Previous et Next (je mets le bouton en variable globale pour pouvoir le réutiliser ensuite, je reutilserai de la meme facon la variable monMessage)
 {
	 
 	if (lesson.equalsIgnoreCase("lesson2"))
 	{
 		boutonGenerique = (Button)findViewById(R.id.previous);
 	}
 	
 	else if (lesson.equalsIgnoreCase("lesson4"))
 	{
 		boutonGenerique = (Button)findViewById(R.id.next);
 	}	
 	
 	

 	monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);

	 Button.OnClickListener monEcouteur  = new View.OnClickListener(  ) 
	    {
		    public void onClick(View v) 
		    { 
		    	
        		stopPlaying();//on commence par tout stopper        		
        		
		        // Drops the six letters of "lesson", so "lesson2" gives "2". The launched packages
		        // are then "com.nortevik.english_lesson_2" and the same name with "_no_ads".
		        numeroLesson=lesson.substring(6);		        
	        	monMessage.setText("you clicked on "+lesson);// on affiche le nom de la lesson
	        	
	        	nomPackageALancer="com.nortevik.english_lesson_"+numeroLesson;
	        	nomPackageALancerNoAds="com.nortevik.english_lesson_"+numeroLesson+"_no_ads";
	        	
	        	if (doesPackageExist(nomPackageALancer)==false && doesPackageExist(nomPackageALancerNoAds)==false)// si la lesson (sous les deux versions pub/no pub) n'est pas encore installée
	        	{
	        		monMessage.setText("you clicked on "+lesson);
		        	monMessage.append("\n"+"this lesson is not on your device");// j'affiche le message dans la zone de texte scrollable
		        	monMessage.append("\n"+"go to menu to install it");
	        	}
	        	
	        	else if (doesPackageExist(nomPackageALancerNoAds)==true)// si la version NoAds est installée
	        	{
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancerNoAds);		
					startActivity(launchIntent);
	        	}
	        	
		        else // j'ouvre la version pub de la lesson (par défaut)
		        {
    	
		        	Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);		
    	       	startActivity(launchIntent);
		        }

		    } 
	 };
    
	 boutonGenerique.setOnClickListener(monEcouteur);
 }// fin fonction
 
 
 /**
  * Binds the Menu button, found by its resource name "menu". If the menu app is not installed, the
  * apps web page is opened instead.
  */
 private void openMenu()// lier les bouton Menu (je mets le bouton en variable globale pour pouvoir le réutiliser ensuite)
 {
	
	Resources res = getResources();
 	resId=res.getIdentifier("menu", "id", getPackageName());
 	boutonGenerique = (Button)findViewById(resId);

 	monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);

	 Button.OnClickListener monEcouteur  = new View.OnClickListener(  ) 
	    {
		    public void onClick(View v) 
		    {	
		    	stopPlaying();// on arrete la musique si elle est lancée
		        monMessage.setText("you clicked on menu");// on affiche le message
		        
		        nomPackageALancer="com.nortevik.english_menu";
		        
		        if (doesPackageExist(nomPackageALancer)==false)// si le menu n'est pas encore installé
		        {
		        	monMessage.setText("you clicked on menu");// on affiche le message
		        	monMessage.append("\n"+"but the app English menu is not installed on your device");// j'affiche le message dans la zone de texte scrollable
		        	loadApplis();// lien internet vers la page des applis
		        	
		        }
		        
		        else// si le menu est installé
		        {
		        	Intent launchIntent = getPackageManager().getLaunchIntentForPackage(nomPackageALancer);		
			        startActivity(launchIntent);		        
		        }

		    } 
	 };
    
	 boutonGenerique.setOnClickListener(monEcouteur);  
 }
 
 /**
  * Compares names exactly, case included. Returns false when the installed list is empty.
  */
 public boolean doesPackageExist(String targetPackage)// permet de voir si un package est installé
 {
     boolean found = false;

     PackageManager pm = getPackageManager();
     List<ApplicationInfo> packages = pm.getInstalledApplications(0);   

     for (ApplicationInfo packageInfo : packages) 
     {
         if(packageInfo.packageName.equals(targetPackage))
         {
             found = true;
             break;
         }//end if
     }//end for

     return found;
 }//end doesPackageExist()
 
 
 
 /**
  * Stops the sound, then hands the page to whatever app handles ACTION_VIEW for a web address.
  */
 public void loadApplis()// l'utilisateur n'a pas installé le menu, on ouvre la page web des applis
 {	
	 stopPlaying();
	 Uri uri = Uri.parse("http://www.lesson-apps.example/english/mobile/index.html");
	 Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	 startActivity(intent);

 }
 


 
 
}// fin classe
