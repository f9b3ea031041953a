/*
 * Holds one preposition row: its id, weight, position, answer value and the word itself, filled
 * all at once by the full constructor or field by field after the empty one.
 */
package pick.draw.phasalVerbsFree.data.entities;

public class Preposition {

	private int id;
	private int weight;
	private int pos;
	private int answer;
	private String preposition;

	public Preposition(int idprep, int weightPrep, int pos, int answer,
			String prep) {
		this.id = idprep;
		this.weight = weightPrep;
		this.pos = pos;
		this.answer = answer;
		this.preposition = prep;
	}
	
	public Preposition(){
		
	}

	public int getID() {
		return id;
	}
	
	public void setID(int id){
		this.id = id;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weightPrep) {
		this.weight = weightPrep;
	}

	public String getPreposition() {
		return preposition;
	}

	public void setPreposition(String prep) {
		this.preposition = prep;
	}

	/**
	 * answer has no setter, so only the full constructor can set it; after the no-argument
	 * constructor it stays 0.
	 */
	public int getAnswer() {
		return answer;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	@Override
	public String toString() {
		return "Preposition [id=" + id + ", weight=" + weight + ", pos=" + pos
				+ ", answer=" + answer + ", preposition=" + preposition + "]";
	}

}
