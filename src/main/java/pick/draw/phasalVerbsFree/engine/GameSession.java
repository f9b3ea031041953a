/*
 * Tracks answer points for the current player. It keeps the right and fail totals passed in at
 * construction, per-session counts, and a session result that is pushed into the shared user's
 * Score after each answer. Each answer also moves the user's balance counters, which showErrorBox
 * compares with Parameters.FAIL_BOX.
 */
package pick.draw.phasalVerbsFree.engine;

import pick.draw.phasalVerbsFree.others.Parameters;

public class GameSession {
	// total values
	private float correctPoints;
	private float failPoints;
	// session values
	private float sessionCorectPoints;
	private float sessionFailPoints;

	// Question
	private int questionLevelCount = 0;
	private float result;
	
	public GameSession(int totalRight, int totalFails){
		correctPoints = totalRight;
		failPoints = totalFails;
	}

	/**
	 * Each right answer adds 1 to result before it is copied into the score.
	 */
	public void incCorrectAndUserScore() {
		correctPoints++;
		sessionCorectPoints++;
		result += 1f;
		Parameters.USER.incrementRight_count();
		Parameters.USER.getScore().setPoint(result);

	}
	
	/**
	 * A wrong answer costs 0.25 and result never drops below 0: from 1, five fails give 0.75, 0.5,
	 * 0.25, 0, 0.
	 */
	public void incFailAndUserScore(){
		failPoints++;
		sessionFailPoints++;
		Parameters.USER.incrementWrown_count(); // Balance
		result -= 0.25f;
		if (result < 0f)
			result = 0f;
		Parameters.USER.getScore().setPoint(result);
	}
	
	public boolean showErrorBox(){
		if (Parameters.USER.getWrown_count() >= Parameters.FAIL_BOX){
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Example with 30 right and 10 fails: the ratio is 30/10 = 3 and the sum is 40/100 = 0.4,
	 * giving (3 + 0.4) × 2 = 6.8. With 10 right and no fails the ratio is 10/1, giving (10 + 0.1)
	 * × 2 = 20.2.
	 */
	public float getCoolFormulaPoints(){
		float sum = correctPoints + failPoints;
		float correctDividedFail;
		// With no fails the ratio divides by 1; failPoints itself is left as it is.
		float divisor = failPoints;
		if (divisor <= 0)
			divisor = 1;
		

		correctDividedFail = correctPoints / divisor;
		
		sum = sum /100;
		sum = ( correctDividedFail + sum ) * 2;

		return sum;
	}
	
	public float getCorrectPoints() {
		return correctPoints;
	}
	
	public float getFailPoints() {
		return failPoints;
	}
	
	public float getUserScore(){
		return Parameters.USER.getScore().getPoint();
	}



	public int getQuestionLevelCount() {
		return questionLevelCount;
	}


	public void setQuestionLevelCount(int questionLevelCount) {
		this.questionLevelCount = questionLevelCount;
	}


	public void resetTotal() {
		this.correctPoints = 0;
		this.failPoints = 0;
	}
	
	/**
	 * Clears the session counts and result but not the totals, which only resetTotal clears.
	 */
	public void resetSessionPoints(){
		sessionCorectPoints = 0;
		sessionFailPoints = 0;
		result= 0f;
	}

	public float getSessionCorectPoints() {
		return sessionCorectPoints;
	}

	public float getSessionFailPoints() {
		return sessionFailPoints;
	}
}
