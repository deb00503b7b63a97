/*
 * Uniform grid that sorts game objects into buckets by position, so collision checks only compare
 * objects in the same cell or in adjacent cells. clear() must run before addObject on each tick,
 * because the cell array starts out null and is rebuilt from scratch every time.
 */
package com.weltalor.doodlechain;

import com.weltalor.doodlechain.objects.GameObject;

import java.util.ArrayList;

public class GameCells {
	
	private static final ArrayList<GameObject> emptyList = new ArrayList<GameObject>();
	
	@SuppressWarnings("unchecked")
	private ArrayList<GameObject>[][] cells;
	private int cellSize;
	private int maxX;
	private int maxY;
	
	public GameCells(int cellSize) {
		this.cellSize = cellSize;
		// The extra column and row hold points on the far edge: with a cell size of 80, 480/80+1
		// gives 7 columns and 320/80+1 gives 5 rows.
		this.maxX = GameManager.FIELD_WIDTH / cellSize + 1;
		this.maxY = GameManager.FIELD_HEIGHT / cellSize + 1;
	}
	
	public void clear() {
		cells = new ArrayList[maxX][maxY];
	}
	
	public void addObject(GameObject go) {
		// Example: a point at (250, 100) with cell size 80 lands in cell (3, 1); negative
		// coordinates are clamped into cell 0.
		int cellX = (int)(go.getPoint().x / cellSize);
		int cellY = (int)(go.getPoint().y / cellSize);
		
		if (cellX < 0) cellX = 0;
		if (cellY < 0) cellY = 0;
		
		ArrayList<GameObject> cell = cells[cellX][cellY];
		if (cell == null) {
			cell = new ArrayList<GameObject>();
			cells[cellX][cellY] = cell;
		}
		cell.add(go);
	}
	
	public ArrayList<GameObject> getCell(int cellX, int cellY) {
		// All empty cells share one static empty list, so callers must only read the result.
		return (cells[cellX][cellY] != null) ? cells[cellX][cellY] : emptyList;
	}
	
	public ArrayList<GameObject> getCellsWithNeighbours(int x, int y) {
		ArrayList<GameObject> result = new ArrayList<GameObject>();
		
		result.addAll(getCell(x, y));
		result.addAll(getCell(x + 1, y));
		result.addAll(getCell(x, y + 1));
		result.addAll(getCell(x + 1, y + 1));
		
		return result;
	}

	public int getMaxX() {
		// One less than the array width, so a loop with i < getMaxX() can still read cell i + 1.
		return maxX - 1;
	}

	public int getMaxY() {
		return maxY - 1;
	}

}
