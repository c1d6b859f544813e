/*
 * Three-level container. RiskMapInfo holds a mesh count and a list of MeshData, and each MeshData
 * holds a data count and a list of DecelerateData points with location, direction and speed.
 * Counts and lists come from separate setters and nothing here keeps them equal, so the code that
 * builds or reads this must keep them in step.
 */
package jp.ne.taldevo.framework.bean;

import java.util.ArrayList;

/**
 * リスクマップ（減速地点）情報。RiskMapInfoAnalyzerがバイナリから組み立てる
 */
public class RiskMapInfo {
	/** 元のバイナリデータ */
	private byte[] rowData;
	/** メッシュ数 */
	private int meshNum;
	/** メッシュ一覧 */
	private ArrayList<MeshData> meshDataList;

	public void setRowData(byte[] rowData) {
		this.rowData = rowData;
	}

	public int getMeshNum() {
		return meshNum;
	}

	/**
	 * Not derived from meshDataList; it holds whatever value was passed in.
	 */
	public void setMeshNum(int meshNum) {
		this.meshNum = meshNum;
	}

	public ArrayList<MeshData> getMeshDataList() {
		return meshDataList;
	}

	public void setMeshDataList(ArrayList<MeshData> meshDataList) {
		this.meshDataList = meshDataList;
	}

	/**
	 * メッシュごとの減速データ
	 */
	public static class MeshData {
		/** 減速データ数 */
		private int dataNum;
		/** 減速データ */
		private ArrayList<DecelerateData> dataList;

		/**
		 * Returns the stored count, which may differ from the size of the list.
		 */
		public int getDataNum() {
			return dataNum;
		}

		public void setDataNum(int dataNum) {
			this.dataNum = dataNum;
		}

		public void setDataList(ArrayList<DecelerateData> dataList) {
			this.dataList = dataList;
		}
	}

	/**
	 * 減速地点1件
	 */
	public static class DecelerateData {
		/** 地点 */
		private LocationCoordinate2D location;
		/** 方向 */
		private int direction;
		/** 速度 */
		private int speed;

		public void setLocation(LocationCoordinate2D location) {
			this.location = location;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public void setSpeed(int speed) {
			this.speed = speed;
		}
	}
}
