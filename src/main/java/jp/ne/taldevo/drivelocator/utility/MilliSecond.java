/*
 * Immutable pair of integer coordinates in milliseconds, with value equality and a range check.
 */
package jp.ne.taldevo.drivelocator.utility;

/**
 * ミリ秒単位の座標を格納するクラス。
 */
public class MilliSecond {

	/** 経緯度 */
	public final int x;
	public final int y;

	public MilliSecond(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("MilliSecond: ").
		append(this.x).append(" ").
		append(this.y);
		return sb.toString();
	}
	/** 2つのオブジェクトが同じか否かの判定を行う
	 * @param o 比較するオブジェクト
	 * @return 同じものの場合、true, そうでなければfalse
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null || o instanceof MilliSecond == false) {
			return false;
		}
		MilliSecond other = (MilliSecond) o;
		return  ((this.x == other.x))
				&&((this.y == other.y));
	}
	@Override
	public int hashCode()
	{
		// This is consistent with equals; for example, (1, 2) hashes to 31 * 1 + 2 = 33.
		return 31 * this.x + this.y;
	}
	/** オブジェクト内のデータが正当なものかチェックする
	 * @return true:正常　false:異常
	 */
	public boolean isValid()
	{
		// Both values must be positive and below their limits, and x must exceed y; for example,
		// (100, 200) fails only because x is not greater than y.
		return (
				(this.x > 0           )&&
				(this.y > 0           )&&
				(this.x < 648000000    )&&
				(this.y < 324000000    )&&
				(this.x > this.y)
		);
	}
}
