package pick.draw.phasalVerbsFree.data.entities;

/**
 * A verb shown for a phrase, at a screen position. answer is 1 for the phrase's own verb.
 */
public class Verb {

	private int id_phrase;
	private int pos;
	private int answer;
	private String verb;

	public Verb(int id_phrase, int pos, int answer, String verb) {
		this.id_phrase = id_phrase;
		this.pos = pos;
		this.answer = answer;
		this.verb = verb;
	}

	public String getVerb() {
		return verb;
	}

	public int getPos() {
		return pos;
	}

}
