/*
 * Runs one level of the game as a timer task. On each tick it moves all objects, resolves
 * collisions through a grid of 80-unit cells and draws the field, all under the surface holder
 * lock. A press places a single actor that bursts into bullets, and a bullet that hits an enemy
 * destroys it and sets off a new burst, so hits chain. Objects created during a tick wait in
 * addObjects until after the removal pass. Once the actor exists and no bullet is left, the level
 * ends and its result goes to the game view.
 */
package com.weltalor.doodlechain;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.weltalor.doodlechain.objects.Actor;
import com.weltalor.doodlechain.objects.Bullet;
import com.weltalor.doodlechain.objects.DiagonalEnemy;
import com.weltalor.doodlechain.objects.GameObject;
import com.weltalor.doodlechain.objects.GreenFriend;
import com.weltalor.doodlechain.objects.LabelNo;
import com.weltalor.doodlechain.objects.ShieldedEnemy;
import com.weltalor.doodlechain.objects.UsualEnemy;
import com.weltalor.doodlechain.views.MainGameView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;
import java.util.TimerTask;

public class GameManager extends TimerTask {

	/**
	 * Both fields are static: rnd supplies the starting positions, and doodleScore is never reset
	 * here, so the score carries over from one level to the next.
	 */
	public static Random rnd = new Random(System.currentTimeMillis());

	public static final int FIELD_WIDTH = 480;

	public static final int FIELD_HEIGHT = 320;

	public static int doodleScore = 0;

	private Paint mPaint;

	private SurfaceHolder mSurfaceHolder;

	private boolean mRunning;

	private Drawable mBackground;

	private ArrayList<GameObject> gameObjects;

	/**
	 * These objects are updated and drawn but never tested for collisions.
	 */
	private ArrayList<GameObject> passiveObjects;

	/**
	 * A queue for objects created during collision handling, guarded by its own lock.
	 */
	private ArrayList<GameObject> addObjects;

	private GameCells gameCells;

	private MainGameView gameView;

	private Context context;

	private Actor actor = null;

	private MediaPlayer mPlayer;

	private int enemyKilled = 0;

	private int greenKilled = 0;

	private boolean endLevel = false;

	private ArrayList<LevelDescription> levelDescriptions;

	public GameManager(SurfaceHolder surfaceHolder, Context context,
			MainGameView gameView) {
		mSurfaceHolder = surfaceHolder;

		mRunning = false;

		this.gameView = gameView;

		this.context = context;

		initLevelDescriptions();

		gameObjects = new ArrayList<GameObject>();

		gameCells = new GameCells(80);

		mPaint = new Paint();
		mPaint.setColor(Color.BLUE);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setTypeface(Typeface.createFromAsset(context
				.getAssets(), "fonts/arialbd.ttf"));
		mPaint.setTextSize(18);

		mBackground = context.getResources().getDrawable(R.drawable.game);

		initGameObjects();

		addObjects = new ArrayList<GameObject>();
		passiveObjects = new ArrayList<GameObject>();

		mPlayer = MediaPlayer.create(context, R.raw.bubblepop);
	}

	private void initLevelDescriptions() {
		levelDescriptions = new ArrayList<LevelDescription>();
		// The arguments are the counts of usual, shielded and diagonal enemies and of friends,
		// then the kills needed. The list index is the level index; for example, index 0 puts 12
		// usual enemies on the field and needs 2 kills.
		levelDescriptions.add(new LevelDescription(12, 0, 0, 0, 2));
		levelDescriptions.add(new LevelDescription(10, 0, 0, 0, 5));
		levelDescriptions.add(new LevelDescription(15, 0, 0, 0, 10));
		levelDescriptions.add(new LevelDescription(20, 0, 0, 0, 15));
		levelDescriptions.add(new LevelDescription(6, 0, 0, 1, 3));
		levelDescriptions.add(new LevelDescription(9, 0, 0, 2, 4));
		levelDescriptions.add(new LevelDescription(7, 0, 0, 6, 1));
		levelDescriptions.add(new LevelDescription(25, 0, 0, 0, 24));
		levelDescriptions.add(new LevelDescription(7, 2, 0, 0, 6));
		levelDescriptions.add(new LevelDescription(9, 3, 0, 0, 6));
		levelDescriptions.add(new LevelDescription(12, 5, 0, 0, 12));
		levelDescriptions.add(new LevelDescription(10, 4, 0, 0, 8));
		levelDescriptions.add(new LevelDescription(13, 8, 0, 0, 14));
		levelDescriptions.add(new LevelDescription(7, 2, 0, 1, 6));
		levelDescriptions.add(new LevelDescription(4, 0, 4, 0, 6));
		levelDescriptions.add(new LevelDescription(7, 0, 7, 0, 12));
		levelDescriptions.add(new LevelDescription(7, 4, 7, 0, 12));
		levelDescriptions.add(new LevelDescription(0, 0, 1, 10, 1));
		levelDescriptions.add(new LevelDescription(14, 4, 14, 0, 30));
		levelDescriptions.add(new LevelDescription(10, 10, 10, 0, 28));
	}

	private void initGameObjects() {
		LevelDescription levelDescription = getCurrentLevelDescription();
		int i;
		for (i = 0; i < levelDescription.getUsualEnemyCount(); i++) {
			gameObjects.add(new UsualEnemy(context));
		}

		for (i = 0; i < levelDescription.getShieldedEnemyCount(); i++) {
			gameObjects.add(new ShieldedEnemy(context));
		}

		for (i = 0; i < levelDescription.getFriendCount(); i++) {
			gameObjects.add(new GreenFriend(context));
		}

		for (i = 0; i < levelDescription.getDiagonalEnemyCount(); i++) {
			gameObjects.add(new DiagonalEnemy(context));
		}
	}

	public void setRunning(boolean value) {
		mRunning = value;
	}

	/**
	 * Work happens only while mRunning is set. The canvas is posted in the finally block, so it is
	 * released even if the update or the drawing throws.
	 */
	public void run() {
		if (mRunning) {
			Canvas canvas = null;
			try {
				canvas = mSurfaceHolder.lockCanvas();
				synchronized (mSurfaceHolder) {
					updateObjects();
					refreshCanvas(canvas);
				}
			} catch (Exception e) {
			} finally {
				if (canvas != null) {
					mSurfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
			// The order of checks matters: any killed friend fails the level even when the kill
			// target was reached, and only after that is the kill count compared with the target.
			if (endLevel) {
				int finishStatus;
				if (greenKilled > 0) {
					finishStatus = MainActivity.LEVEL_FAIL_GREEN_KILLED;
				} else if (enemyKilled < getCurrentLevelDescription()
						.getTargetEnemyDie()) {
					finishStatus = MainActivity.LEVEL_FAIL_FEW_KILLED;
				} else {
					finishStatus = MainActivity.LEVEL_SUCCESS;
				}
				gameView.endLevel(finishStatus, getLevel());
			}
		}
	}

	private void refreshCanvas(Canvas canvas) {
		mBackground.draw(canvas);

		// Enemy killed label
		canvas.drawText("Kill: " + enemyKilled + " / "
				+ getCurrentLevelDescription().getTargetEnemyDie(), 10, 20,
				mPaint);

		// Level label
		canvas.drawText("Level: " + (getLevel() + 1), 190, 20, mPaint);

		// Doodle Score
		canvas.drawText("Score: " + doodleScore, 350, 20, mPaint);

		// Main menu
		canvas.drawText("Menu", 10, 308, mPaint);

		// Draw objects
		for (GameObject go : gameObjects) {
			go.draw(canvas);
		}

		// Draw actor
		if (actor != null) {
			actor.draw(canvas);
		}

		// Draw passive objects
		for (GameObject go : passiveObjects) {
			go.draw(canvas);
		}
	}

	private LevelDescription getCurrentLevelDescription() {
		return levelDescriptions.get(getLevel());
	}

	private void updateObjects() {
		// The grid is rebuilt every tick from the objects' new positions; disabled objects are
		// left out so they cannot collide.
		gameCells.clear();
		for (GameObject go : gameObjects) {
			go.update();
			if (!go.isDisabled()) {
				gameCells.addObject(go);
			}
		}

		ArrayList<GameObject> cell;
		for (int i = 0; i < gameCells.getMaxX(); i++) {
			for (int j = 0; j < gameCells.getMaxY(); j++) {
				cell = gameCells.getCell(i, j);
				// Each pair inside a cell is taken once, with k always before l.
				if (cell.size() > 1) {
					for (int k = 0; k < cell.size() - 1; k++) {
						GameObject gm1 = cell.get(k);
						if (!gm1.isDisabled()) {
							for (int l = k + 1; l < cell.size(); l++) {
								GameObject gm2 = cell.get(l);
								processCollision(gm1, gm2);
							}
						}
					}
				}

				// Checking this and the "close" neighbours
				processCellsCollision(cell, gameCells.getCell(i + 1, j));
				processCellsCollision(cell, gameCells.getCell(i, j + 1));
				processCellsCollision(cell, gameCells.getCell(i + 1, j + 1));
				if (i > 0) {
					processCellsCollision(cell, gameCells.getCell(i - 1, j + 1));
				}
			}
		}

		// Removing disabled objects
		for (Iterator<GameObject> iter = gameObjects.iterator(); iter.hasNext();) {
			GameObject gm = iter.next();
			if (gm.isDisabled()) {
				iter.remove();
			}
		}

		// Add non-passive objects
		synchronized (addObjects) {
			gameObjects.addAll(addObjects);
			addObjects.clear();
		}

		// Update passive objects
		for (Iterator<GameObject> iter = passiveObjects.iterator(); iter
				.hasNext();) {
			GameObject go = iter.next();
			go.update();
			if (go.isDisabled()) {
				iter.remove();
			}
		}

		// Check if level is ended
		if (actor != null) {
			actor.update();
			boolean levelEnd = true;
			for (GameObject go : gameObjects) {
				if (go.isBullet()) {
					levelEnd = false;
					break;
				}
			}
			if (levelEnd) {
				endLevel = true;
			}
		}
	}

	private void processCellsCollision(ArrayList<GameObject> cell1,
			ArrayList<GameObject> cell2) {
		for (int k = 0; k < cell1.size(); k++) {
			GameObject gm1 = cell1.get(k);
			if (!gm1.isDisabled()) {
				for (int l = 0; l < cell2.size(); l++) {
					GameObject gm2 = cell2.get(l);
					processCollision(gm1, gm2);
				}
			}
		}
	}

	/**
	 * Two bullets never interact. When a bullet meets any other object, the bullet is used up and
	 * the other object is hit; two objects that are not bullets bounce off each other.
	 */
	private void processCollision(GameObject go1, GameObject go2) {
		if (!go1.isDisabled() && !go2.isDisabled()
				&& !(go1.isBullet() && go2.isBullet())) {
			if (GameObject.isIntersects(go1, go2)) {
				if (go1.isBullet() || go2.isBullet()) {
					GameObject enemy;
					if (go2.isBullet()) {
						go2.invalidateObject();
						enemy = go1;
					} else {
						go1.invalidateObject();
						enemy = go2;
					}

					PointF center = enemy.getCenter();

					// Every bullet hit scores 10, including a hit on a green friend.
					doodleScore += 10;
					if (enemy instanceof UsualEnemy) {
						enemy.invalidateObject();
						addExplosion((int) center.x, (int) center.y, false);
						enemyKilled++;
					} else if (enemy instanceof DiagonalEnemy) {
						enemy.invalidateObject();
						addExplosion((int) center.x, (int) center.y, true);
						enemyKilled++;
					} else if (enemy instanceof ShieldedEnemy) {
						double angle = enemy.getAngle();
						double speed = enemy.getSpeed();
						PointF point = new PointF(enemy.getPoint().x, enemy
								.getPoint().y);
						enemy.invalidateObject();
						UsualEnemy enemy1 = new UsualEnemy(context);
						enemy1.setPoint(point);
						enemy1.setAngle(angle);
						enemy1.setSpeed(speed);
						synchronized (addObjects) {
							addObjects.add(enemy1);
						}
					} else if (enemy instanceof GreenFriend) {
						// A friend still bursts and keeps the chain going, but it also leaves a
						// passive label and counts toward failure.
						enemy.invalidateObject();
						addExplosion((int) center.x, (int) center.y, false);
						passiveObjects.add(new LabelNo(context, center));
						greenKilled++;
					}
				} else {
					GameObject.elasticCollision(go1, go2);
				}
			}
		}
	}

	private void playBooblePop() {
		mPlayer.start();
	}

	public void initPositions(int h, int w) {
		mBackground.setBounds(0, 0, FIELD_WIDTH, FIELD_HEIGHT);

		int i = 0;
		// Objects are placed by rejection sampling: each one gets random coordinates, and if it
		// overlaps any object placed earlier, i is stepped back so the same object is placed
		// again.
		while (i < gameObjects.size()) {
			GameObject obj = gameObjects.get(i);
			obj.setX(rnd.nextInt(FIELD_WIDTH));
			obj.setY(rnd.nextInt(FIELD_HEIGHT));
			for (int j = 0; j < i; j++) {
				if (GameObject.isIntersects(obj, gameObjects.get(j))) {
					i--;
					break;
				}
			}
			i++;
		}
	}

	public int getLevel() {
		return gameView.getLevel();
	}

	public void addActor(int x, int y) {
		// Only the first touch places the actor, and later touches are ignored. The touch point
		// becomes the actor's centre. Locked like a tick, so no tick sees the actor before its
		// first bullets.
		synchronized (mSurfaceHolder) {
			if (actor == null) {
				actor = new Actor(context);
				// The burst is spawned at the shifted top-left corner, not at the touch point.
				x = x - actor.getWidth() / 2;
				y = y - actor.getHeight() / 2;
				actor.setX(x);
				actor.setY(y);
				addExplosion(x, y, false);
			}
		}
	}

	private void addExplosion(int x, int y, boolean isDiagonal) {
		// A diagonal burst starts at π/4, so its bullets fly at 45, 135, 225 and 315 degrees; any
		// other burst fires at 0, 90, 180 and 270 degrees.
		int angleStart = isDiagonal ? 1 : 0;
		float startAngle = (float) (angleStart * Math.PI / 4);
		// Four bullets at right angles to each other
		for (int i = 0; i < 4; i++) {
			synchronized (addObjects) {
				addObjects.add(new Bullet(context, x - 1, y - 1,
						(float) (startAngle + i * Math.PI / 2)));
			}
		}
		playBooblePop();
	}

	public void release() {
		// After the player is released, playBooblePop must not be called again.
		mPlayer.release();
	}

	public int getEnemyKilled() {
		return enemyKilled;
	}

	public int getGreenKilled() {
		return greenKilled;
	}
}
