/*
 * Plain record of one level's setup: how many usual, shielded and diagonal enemies and green
 * friends to place, and how many kills the level needs to pass.
 */
package com.weltalor.doodlechain;

public class LevelDescription {

	private int usualEnemyCount = 0;

	private int shieldedEnemyCount = 0;

	private int diagonalEnemyCount = 0;

	private int friendCount = 0;

	private int targetEnemyDie = 0;

	/**
	 * The arguments follow the field order; for example, (7, 2, 0, 1, 6) means 7 usual enemies, 2
	 * shielded, no diagonal ones, 1 friend and 6 kills to win.
	 */
	public LevelDescription(int usualEnemyCount, int shieldedEnemyCount,
			int diagonalEnemyCount, int friendCount, int targetEnemyDie) {
		this.usualEnemyCount = usualEnemyCount;
		this.shieldedEnemyCount = shieldedEnemyCount;
		this.diagonalEnemyCount = diagonalEnemyCount;
		this.friendCount = friendCount;
		this.targetEnemyDie = targetEnemyDie;
	}

	public int getUsualEnemyCount() {
		return usualEnemyCount;
	}

	public void setUsualEnemyCount(int usualEnemyCount) {
		this.usualEnemyCount = usualEnemyCount;
	}

	public int getShieldedEnemyCount() {
		return shieldedEnemyCount;
	}

	public void setShieldedEnemyCount(int shieldedEnemyCount) {
		this.shieldedEnemyCount = shieldedEnemyCount;
	}

	public int getDiagonalEnemyCount() {
		return diagonalEnemyCount;
	}

	public void setDiagonalEnemyCount(int diagonalEnemyCount) {
		this.diagonalEnemyCount = diagonalEnemyCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public int getTargetEnemyDie() {
		return targetEnemyDie;
	}

	public void setTargetEnemyDie(int targetEnemyDie) {
		this.targetEnemyDie = targetEnemyDie;
	}
}
