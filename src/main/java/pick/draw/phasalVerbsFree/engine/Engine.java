/*
 * Sits between the game screens and the database: it picks questions, hides one word in their
 * text, and writes scores, balances, totals and level changes for the player in Parameters.USER.
 * It also drives the shared Clock. createGameClock sets the game length and leaves the clock
 * paused, and resumeGameClock and stopGameClock toggle it. getPhrase serves a question by drawing
 * a candidate from the database and hiding either its verb or its preposition, according to the
 * phrase's own random type.
 */
package pick.draw.phasalVerbsFree.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Random;

import pick.draw.phasalVerbsFree.data.DatabaseHelper;
import pick.draw.phasalVerbsFree.data.SQLQueries;
import pick.draw.phasalVerbsFree.data.entities.Phrase;
import pick.draw.phasalVerbsFree.data.entities.Preposition;
import pick.draw.phasalVerbsFree.data.entities.User;
import pick.draw.phasalVerbsFree.data.entities.Verb;
import pick.draw.phasalVerbsFree.others.Parameters;

public class Engine extends Thread{
	
	 private DatabaseHelper data;
	 private Clock gameClock;
	 
	 public static final int PREP_PHRASE = 0;
	 public static final int VERB_PHRASE = 1;
	 
	 /**
	  * Opens the database helper with the fixed name and version; every data method here goes
	  * through this one helper.
	  */
	 public Engine(Context con){
		 data = new DatabaseHelper(con, DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
	 }
	 
	 /**
	  * Starts no thread and leaves the clock paused, so that resumeGameClock starts the only one.
	  */
	 public void createGameClock(){
		 gameClock = Clock.getInstance();
		 gameClock.setMins(Parameters.GAME_TIME);
		 stopGameClock();
	 }
	 
	 /**
	  * Needs createGameClock to have run first, since gameClock is null until then.
	  */
	 public void setMinsClock(int mins){
		 gameClock.setMins(mins);
	 }
	 
	 public void resumeGameClock(){
		 if(Clock.getInstance().isPause()){
			 // Unpaused first, so the new thread does not see the pause and end at once.
			 Clock.getInstance().setPause(false);
			 Clock.getInstance().customStart();
		 }
	 }

	 public void stopGameClock(){
		 Clock.getInstance().setPause(true);
	 }
		
	 /**
	  * Example for a verb question with text "Please -v- -p- the box" whose preposition is "up":
	  * "-p-" becomes "up" and "-v-" becomes " --- ", giving "Please  ---  up the box".
	  */
	 public Phrase getPhrase(int level){
		 Phrase ouputPhrase;
		 ouputPhrase = getRandomPhrase(level);

		 // hide the verb or the preposition depending on the phrase type
		 if (ouputPhrase.getPhraseType() == Phrase.PHRASE_VERB){
			 convertToVerbPhrase(ouputPhrase,null);
		 }
		 else{
			 convertToPrepPhrase(ouputPhrase,null);
		 }
		 return ouputPhrase;
	 }
	 
	 private Phrase getRandomPhrase(int level){
		 ArrayList<Phrase> randomPhrases = getRandomPhrases(level);
		 // Random.nextInt throws IllegalArgumentException on an empty list, so the database must
		 // yield at least one candidate.
		 int randomIndex = new Random().nextInt(randomPhrases.size());
 		return randomPhrases.get(randomIndex);
	 }


	 /**
	  * Queries the player's phrases at the given level and, above level 1, also at the level
	  * below, then appends the second list to the first.
	  */
	 private ArrayList<Phrase> getRandomPhrases(int currentLevel) {
		 int userID = Parameters.USER.getId();
		 ArrayList<Phrase> phrases = data.getRandomDBPhrase(currentLevel,3,userID);
		 
		 // add phrases from the previous level
		 if (currentLevel > 1){
			 ArrayList<Phrase> phrasesPreviousLevel =  data.getRandomDBPhrase(currentLevel-1,2,userID);
			 phrases.addAll(phrasesPreviousLevel);
		 }

		return phrases;
	}

	 /**
	  * Stores the score row first, then writes the user's current balance counters under the same
	  * user id.
	  */
	 public void insertScore(User user){
		 data.insertScore(user);
		 data.updateUserBalance(user.getRight_count(), user.getWrown_count(),user.getId());
	 }
	 
	 public int getLevelPhraseCount(int level){
		 return data.getLevelCount(level);
	 }
	 
	 public int getTotalRightPoints(){
		 return data.getTotalPoints(SQLQueries.getTotalRight(Parameters.USER.getId()));
	 }
	 
	 public int getTotalFailPoints(){
		 return data.getTotalPoints(SQLQueries.getTotalFails(Parameters.USER.getId()));
	 }
	 
	 /**
	  * Writes the verb in lower case and hides the preposition. With a null userAnswer the "-p-"
	  * placeholder becomes " --- ". Otherwise the answer is matched with a space on each side, so
	  * it is hidden only where it stands between two spaces, not at the very start or end of the
	  * text.
	  */
	 public Phrase convertToPrepPhrase(Phrase phrase, String userAnswer){
		 String verb = data.getVerbFromPhrase(phrase).getVerb().toLowerCase();
		 
		 String toReplace = (userAnswer != null) ? ' '+userAnswer+' ':
			 																"-p-";
		 String phraseNewText = phrase.getText().replace("-v-", verb).replace(toReplace, " --- ");
		 phrase.setText(phraseNewText);
		 return phrase;
	 }
	 
	 /**
	  * Mirror of convertToPrepPhrase: the preposition is written in and the verb placeholder, or
	  * the spaced userAnswer, becomes " --- ". Both methods change the passed phrase's text in
	  * place and return the same object.
	  */
	 public Phrase convertToVerbPhrase(Phrase phrase, String userAnswer){
		 String prep = data.getPrepFromPhrase(phrase).getPreposition().toLowerCase();
		 
		 String toReplace = (userAnswer != null) ? ' '+userAnswer+' ' : "-v-";
 
		 String phraseNewText = phrase.getText().replace("-p-", prep).replace(toReplace, " --- ");
		 phrase.setText(phraseNewText);
		 return phrase;
	 }
	 
	 public Preposition getPhrasePrep(Phrase phrase){
		 return data.getPrepFromPhrase(phrase);

	 }
	 
	 public Verb getPhraseVerb(Phrase phrase){
		 return data.getVerbFromPhrase(phrase);
	 }
	 
	 public void updateUserBalance(){
		 User user = Parameters.USER;
		 data.updateUserBalance(user.getRight_count(),user.getWrown_count(),user.getId());
	 }
	 
	public void updateUserTotal(float rightCount, float failsCount) {
			User user = Parameters.USER;
			data.updateUserTotals(rightCount,failsCount,user.getId());
	}
	 
	 /**
	  * Stores the level one above the level Parameters.USER holds now.
	  */
	 public void updateUserLevel(){
		 data.upUserLevel(Parameters.USER.getLevel()+1,Parameters.USER);
	 }
	 
	 public void deleteUser(String user){
		 data.deleteUser(user);
	 }

	@Override
	public void run() {
		
	}
	
	 /**
	  * Any phraseType other than the two constants gives null.
	  */
	 public ArrayList<Object> getVisibleElements(Phrase phrase){

		 
		 if (phrase.getPhraseType() == Phrase.PHRASE_PREP){
			return  data.getVisibleElementsList(phrase,Phrase.PHRASE_PREP);
		 }
		 
		 else if (phrase.getPhraseType() == Phrase.PHRASE_VERB){
			 return data.getVisibleElementsList(phrase,Phrase.PHRASE_VERB);
		 }
		 
		 return null;
	 }
	 
	 public void registerUsedPhrase(int phraseID, int userID){
		data.registerUsedPhrase(phraseID,userID);
	 }
	 


}
