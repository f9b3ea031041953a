/*
 * Keeps one player's id, name, level and answer counters, plus a Score object built from the id
 * and level. right_count and wrown_count form a running balance that the game bumps on each answer
 * and clears with resetBalance. total_right and total_fails hold totals given at construction. The
 * class is Serializable, and its serialVersionUID is fixed at 1.
 */
package pick.draw.phasalVerbsFree.data.entities;

import android.util.Log;

import java.io.Serializable;

public class User implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Starts at 1, and resetRight_count returns it to 1, not 0; setName instead sets it to 0.
	 */
	private int right_count = 1;
	private int wrown_count;
	private int level;
	private String name;
	private int id;
	private Score userScore;
	private float fever;
	private int total_right;
	private int total_fails;
	
	public User(int id, String name, int level,int right_count , int wrown_count, int total_right,int total_fails) {
		this.id = id;
		this.level = level;
		this.right_count = right_count;
		this.wrown_count = wrown_count;
		this.name = name;
		this.total_fails = total_fails;
		this.total_right = total_right;
		userScore = new Score(id,0,level);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming zeroes both balance counters and both totals, while id, level and the score are
	 * kept.
	 */
	public void setName(String name) {
		this.name = name;
		this.right_count = 0;
		this.wrown_count = 0;
		this.total_fails = 0;
		this.total_right = 0;
		
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getRight_count() {
		return right_count;
	}

	public void setRight_count(int right_count) {
		this.right_count = right_count;
	}

	/**
	 * Logs the value before and after the increment under the newScores tag.
	 */
	public void incrementRight_count(){
		Log.i("newScores", "User.incrementRight_count() " + right_count);
		this.right_count++;
		Log.i("newScores", "User.incrementRight_count() inrcremented " + right_count);
	}
	public void resetRight_count() {
		this.right_count = 1;
	}
	
	/**
	 * Only the score's points go to 0; the answer counters stay as they are.
	 */
	public void resetScore(){
		this.userScore.setPoint(0);
	}
	
	/**
	 * Afterwards right_count is 1 and wrown_count is 0.
	 */
	public void resetBalance(){
		this.resetRight_count();
		this.resetWrown_count();
	}

	public int getWrown_count() {
		return wrown_count;
	}

	public void incrementWrown_count() {
		this.wrown_count++;
	}
	
	public void resetWrown_count() {
		this.wrown_count = 0;
	}

	public void setWrown_count(int wrown_count) {
		this.wrown_count = wrown_count;
	}

	public Score getScore() {
		return userScore;
	}

	public void setUserScore(Score userScore) {
		this.userScore = userScore;
	}

	public float getFever() {
		return fever;
	}

	public void setFever(float fever) {
		this.fever = fever;
	}

	@Override
	public String toString() {
		return "Users [id=" + id + ", level=" + level + ", right_count=" + right_count
				+ ", wrown_count=" + wrown_count + ", name=" + name + " scores =" + userScore.toString();
	}
	
	public String toStringUserPoints(){
		return "Users [right_count=" + right_count
				+ ", wrown_count=" + wrown_count + "]";
	}
}
