/*
 * Builds 4x4 homogeneous rotation matrices about X, Y and Z and applies their product to
 * 3-vectors. invert fills the X and Y matrices for the given angles and stores their product X·Y.
 * convert multiplies that product by the Z matrix and applies the result to (x, y, z, 1). invert
 * must run before convert, because a new instance holds only zero matrices and convert would then
 * return (0, 0, 0).
 */
package jp.ne.taldevo.drivelocator.sensor;

public class Matrix3D {
	public static final int AXIS_X = 0;
	public static final int AXIS_Y = 1;
	public static final int AXIS_Z = 2;
	
	// 回転行列
	private double[][] mRotationMatrixX = new double[4][4];
	private double[][] mRotationMatrixY = new double[4][4];
	private double[][] mRotationMatrixZ = new double[4][4];

	// 乗算用・回転行列
	private double[][] mMultMatrix = new double[4][4];

	/** コンストラクタ */
	public Matrix3D() {
		// 回転行列の初期化
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				mRotationMatrixX[i][j] = 0.0f;
				mRotationMatrixY[i][j] = 0.0f;
				mRotationMatrixZ[i][j] = 0.0f;
				mMultMatrix[i][j] = 0.0f;
			}
		}
	}

	/**
	 * 回転行列の生成.
	 *
	 * @param rotationMatrix
	 *            対象の回転行列
	 * @param angle
	 *            角度
	 * @param axis
	 *            軸方向<br>
	 *            0:x軸<br>
	 *            1:y軸<br>
	 *            2:z軸
	 */
	public  void makeRotationMatrix(double[][] rotationMatrix, double angle, int axis) {
		// Angles are in radians; an axis outside 0 to 2 leaves the matrix all zero. A Z rotation
		// by π/2 maps (1, 0, 0) to (0, 1, 0).
		final int MATRIX_SIZE = 4;

		// 回転行列の初期化
		for (int i = 0; i < MATRIX_SIZE; i++) {
			for (int j = 0; j < MATRIX_SIZE; j++) {
				rotationMatrix[i][j] = 0.0f;
			}
		}

		// 回転行列の生成
		switch (axis) {
		case 0: // x
			rotationMatrix[0][0] = 1;

			rotationMatrix[1][1] = Math.cos(angle);
			rotationMatrix[1][2] = -Math.sin(angle);

			rotationMatrix[2][1] = Math.sin(angle);
			rotationMatrix[2][2] = Math.cos(angle);

			rotationMatrix[3][3] = 1.0;
			break;

		case 1: // y
			rotationMatrix[0][0] =  Math.cos(angle);
			rotationMatrix[0][2] =  Math.sin(angle);

			rotationMatrix[1][1] = 1.0;

			rotationMatrix[2][0] =  -Math.sin(angle);
			rotationMatrix[2][2] =  Math.cos(angle);

			rotationMatrix[3][3] = 1.0;
			break;

		case 2: // z
			rotationMatrix[0][0] = Math.cos(angle);
			rotationMatrix[0][1] = -Math.sin(angle);

			rotationMatrix[1][0] = Math.sin(angle);
			rotationMatrix[1][1] = Math.cos(angle);

			rotationMatrix[2][2] = 1.0;
			rotationMatrix[3][3] = 1.0;
			break;
		}
	}

	/**
	 * 行列の積算.
	 *
	 * @param a 行列A
	 * @param b 行列B
	 * @param out 積算後の行列
	 * @param length 対象行列の長さ
	 */
	public void product(double[][] a, double[][] b, double[][] out, int length) {
		// Adds into out rather than overwriting it, so callers must zero out first, as invert and
		// convert do; all three arrays need at least length rows and columns.
		for (int i = 0; i < length; ++i) {
			for (int j = 0; j < length; ++j) {
				for (int k = 0; k < length; ++k) {
					out[i][j] = out[i][j] + a[i][k] * b[k][j];
				}
			}
		}
	}

	/**
	 * Angles of zero yield identity matrices, making convert return its input unchanged.
	 */
	public void invert(float angleX, float angleY, float angleZ) {
		makeRotationMatrix(mRotationMatrixX, angleX, AXIS_X);
		makeRotationMatrix(mRotationMatrixY, angleY, AXIS_Y);
		makeRotationMatrix(mRotationMatrixZ, angleZ, AXIS_Z);

		// 行列乗算後の行列を初期化する
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				mMultMatrix[i][j] = 0.0f;
			}
		}

		// 行列の積 (Z回転行列は convert で最後に乗算する)
		product(mRotationMatrixX, mRotationMatrixY, mMultMatrix, 4);
	}

	public float[] convert(float x, float y, float z) {
		// Fresh arrays on each call, so the shared matrices are only read here.
		float[] dst = new float[3];

		// 行列乗算後の行列を初期化する
		double[][] tmpFirstMatrix = new double[4][4];
		double[][] tmpLastMatrix = new double[4][4];

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				tmpFirstMatrix[i][j] = mMultMatrix[i][j];
				tmpLastMatrix[i][j] = 0.0f;
			}
		}

		// Z回転行列を最後に乗算する
		product(tmpFirstMatrix, mRotationMatrixZ, tmpLastMatrix, 4);

		for (int i=0; i < 3; i++) {
			// Column 3 of the product is zero in rows 0 to 2, so the last term adds nothing and
			// dst is X·Y·Z applied to (x, y, z).
			dst[i] = (float)( (x * tmpLastMatrix[i][0]) + (y * tmpLastMatrix[i][1]) + (z * tmpLastMatrix[i][2]) + tmpLastMatrix[i][3]);
		}
		return dst;
	}
}
