/*
 * Holds one exercise phrase as read from storage: ids linking it to a verb and a preposition, its
 * level, weight, error count, its text with placeholders and its meaning. Whichever constructor
 * builds it, each instance draws its own phrase type at random on creation. The same stored phrase
 * can therefore be asked as a verb question one time and as a preposition question the next.
 * setPhraseType overrides the draw.
 */
package pick.draw.phasalVerbsFree.data.entities;

import java.util.Random;

public class Phrase {
	private int id;
	private int id_verb;
	private int id_prep;
	private int level;
	private int weight;
	private int errors;
	private String text;
	private String meaning;
	/**
	 * Values of phraseType; Engine.getPhrase hides the preposition for PHRASE_PREP and the verb
	 * for PHRASE_VERB.
	 */
	public static final int PHRASE_PREP = 0;
	public static final int PHRASE_VERB = 1;
	private int phraseType;
	
	// one in four phrases is a preposition phrase
	private final boolean[] proportion3_1 = {false,false,false,true};

	public Phrase() {
		setPhraseType(verbOrPrepPhrase());
	}

	/**
	 * Takes no verb id, so id_verb keeps its default 0 until setId_verb is called.
	 */
	public Phrase(int idPhrase, int id_prep, int level, int weight, int errors,
			String text, String meaning) {
		this.id = idPhrase;
		this.id_prep = id_prep;
		this.level = level;
		this.weight = weight;
		this.errors = errors;
		this.meaning = meaning;
		this.text=text;
		setPhraseType(verbOrPrepPhrase());
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getId_verb() {
		return id_verb;
	}

	public void setId_verb(int id_verb) {
		this.id_verb = id_verb;
	}

	public int getId_prep() {
		return id_prep;
	}

	public void setId_prep(int id_prep) {
		this.id_prep = id_prep;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public int getErrors() {
		return errors;
	}

	public void setErrors(int errors) {
		this.errors = errors;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getMeaning() {
		return meaning;
	}
	
	public void setPhraseType(int phraseType) {
		this.phraseType = phraseType;
	}

	public int getPhraseType() {
		return phraseType;
	}

	@Override
	public String toString() {
		return "Phrase [phraseType = " + phraseType + " id=" + id + ", id_verb=" + id_verb
				+ ", id_prep=" + id_prep + ", level=" + level + ", weight="
				+ weight + ", errors=" + errors + ", text=" + text
				+ ", meaning=" + meaning + "]";
	}
	
	/**
	 * Picks one of the four array slots with a fresh Random; only the last slot is true, so the
	 * result is PHRASE_PREP with odds 1/4 and PHRASE_VERB with odds 3/4.
	 */
	private int verbOrPrepPhrase(){
		boolean prep = proportion3_1[new Random().nextInt(proportion3_1.length)];
		return prep ? Phrase.PHRASE_PREP : Phrase.PHRASE_VERB;
	}


}
