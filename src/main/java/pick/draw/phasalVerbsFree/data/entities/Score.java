package pick.draw.phasalVerbsFree.data.entities;

import java.io.Serializable;

/**
 * Points of one user at one level. Serializable, since a serialized User holds its Score.
 */
public class Score implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private int id_user;
	private float points;
	private int level;

	public Score(int id, int id_user, float points, int level) {
		this(id_user, points, level);
		this.id = id;
	}

	public Score(int id_user, float points, int level) {
		this.id_user = id_user;
		this.points = points;
		this.level = level;
	}

	public float getPoint() {
		return points;
	}

	public void setPoint(float points) {
		this.points = points;
	}

}
