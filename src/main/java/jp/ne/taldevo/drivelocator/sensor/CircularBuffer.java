/*
 * Holds a fixed ring of 1000 timestamped float samples, written in arrival order and read
 * newest-first. put overwrites the oldest slot once the ring is full. Each query starts at the
 * slot before _index and walks backwards with prev. It stops at an unused slot (timestamp -1), at
 * a slot newer than the newest sample, at capacity, or at its own count or time limit. All reads
 * and writes lock on the instance, and the queries re-enter that lock through get.
 */
package jp.ne.taldevo.drivelocator.sensor;

public class CircularBuffer {
	private static final int DEFAULT_CAPACITY = 1000;

	public class Data {
		public Data(long timestamp, float value) {
			this.timestamp = timestamp;
			this.value = value;
		}
		public long timestamp;
		public float value;
	}

	// synchronized ブロックで一貫性のある読取/書込みを行なう前提とする。
	private int _capacity = DEFAULT_CAPACITY;
	/**
	 * Always the slot holding the oldest sample once the ring is full; the newest sample sits at
	 * prev(_index).
	 */
	private int _index = 0; // 次に書き込むIndex
	private Data[] _list = new Data[_capacity];

	public CircularBuffer() {
		// Fills every slot with a placeholder of timestamp -1 and value 0, the marker the queries
		// use to detect unused slots.
		clear();
	}

	// 次のIndexを返す
	protected int next(int index) {
		// Wraps the last slot back to 0, e.g. 999 becomes 0.
		return (index + 1) % _capacity;
	}

	// 前のIndexを返す
	protected int prev(int index) {
		int tmp = index - 1;
		if (tmp < 0) tmp = _capacity - 1;
		return tmp;
	}

	public void put(long timestamp, float value) {
		synchronized (this) {
			Data d = new Data(timestamp, value);
			// A new Data object is stored each time, so entries returned by get earlier are not
			// changed by later writes.
			_list[_index] = d;
			_index = next(_index);
		}
	}

	public Data get(int index) {
		synchronized (this) {
			return _list[index];
		}
	}

	public void clear() {
		synchronized (this) {
			_index = 0;
			for(int i=0; i < _capacity; i++) {
				_list[i] = new Data(-1, 0.0f);
			}
		}
	}

	/**
	 * Counts samples, newest first, whose distance back from the newest timestamp stays below
	 * seconds * 1000 ms.
	 */
	public long getDataNum(long seconds) {
		synchronized (this) {
			long count = 0;
			int index = prev(_index);
			Data d = get(index);
			long timestamp = d.timestamp;
			long timeInterval = 0;
			long prevTimestamp = timestamp;
			while (count < _capacity) {
				d = get(index);
				if (d.timestamp == -1) {
					break;
				}

				if (d.timestamp > timestamp) {
					break;
				}

				// Consecutive gaps sum to newest minus current timestamp; with timestamps 1000,
				// 1400, 1900, 2300 and seconds 1, the gaps reach 0, 400, 900, then 1300, so three
				// samples count.
				timeInterval += prevTimestamp - d.timestamp;
				if (timeInterval >= (long)(seconds * 1000)) {
					break;
				}
				prevTimestamp = d.timestamp;
				count++;
				index = prev(index);
			}

			return count;
		}
	}

	public float minInSeconds(long seconds) {
		synchronized (this) {
			int index = prev(_index);
			Data d = get(index);
			long timestamp = d.timestamp;
			// On an empty buffer the newest slot is a placeholder, so 0.0 is returned; with
			// seconds 0 the loop stops at once and the newest value is returned.
			float min = d.value;
			float tmpMin = d.value;
			long prevTimestamp = timestamp;
			long timeInterval = 0;
			for (int n = 0; n < _capacity; n++) {
				d = get(index);
				if (d.timestamp == -1) {
					break;
				}

				if (d.timestamp > timestamp) {
					break;
				}

				timeInterval += prevTimestamp - d.timestamp;
				if (timeInterval >= (long)(seconds * 1000)) {
					break;
				}

				tmpMin = Math.min(min, d.value);
				min = tmpMin;

				prevTimestamp = d.timestamp;
				index = prev(index);
			}

			return min;
		}
	}

	public float maxInSeconds(long seconds) {
		synchronized (this) {
			int index = prev(_index);
			Data d = get(index);
			long timestamp = d.timestamp;
			// Mirrors minInSeconds: the newest value is the starting point and the result when no
			// sample qualifies.
			float max = d.value;
			float tmpMax = d.value;
			long prevTimestamp = timestamp;
			long timeInterval = 0;

			for (int n = 0; n < _capacity; n++) {
				d = get(index);
				if (d.timestamp == -1) {
					break;
				}

				if (d.timestamp > timestamp) {
					break;
				}

				timeInterval += prevTimestamp - d.timestamp;
				if (timeInterval >= (long)(seconds * 1000)) {
					break;
				}

				tmpMax = Math.max(max, d.value);
				max = tmpMax;

				prevTimestamp = d.timestamp;
				index = prev(index);
			}

			return max;
		}
	}

	public float averageInSeconds(long seconds) {
		synchronized (this) {
			int index = prev(_index);
			Data d = get(index);
			long timestamp = d.timestamp;
			float tmpSum = 0.0f;
			float sum = tmpSum;
			int count = 0;
			long prevTimestamp = timestamp;
			long timeInterval = 0;

			while (count < _capacity)
			{
				d = get(index);
				if (d.timestamp == -1) {
					break;
				}

				if (d.timestamp > timestamp) {
					break;
				}

				timeInterval += prevTimestamp - d.timestamp;
				if (timeInterval >= (long)(seconds * 1000)) {
					break;
				}

				tmpSum += d.value;
				sum = tmpSum;
				count++;
				prevTimestamp = d.timestamp;
				index = prev(index);
			}

			// Nothing qualifies for an empty buffer or seconds 0, so 0.0 is returned instead of
			// dividing by zero.
			if (count == 0) return 0.0f;
			return sum / count;
		}
	}

	/**
	 * Averages the newest limitCount samples, ignoring time; limitCount 0 or less returns 0.0.
	 */
	public float average(int limitCount) {
		synchronized (this) {
			int index = prev(_index);
			Data d = get(index);
			long timestamp = d.timestamp; // 直近のデータのタイムスタンプから基準とする
			float tmpSum = 0.0f;
			float sum = tmpSum;
			int count = 0;
			while (true)
			{
				if (count >= limitCount) {
					break;
				}

				d = get(index);
				if (d.timestamp == -1) {
					break;
				}

				if (d.timestamp > timestamp) {
					break;
				}

				tmpSum += d.value;
				sum = tmpSum;
				count++;
				index = prev(index);
			}

			if (count == 0) return 0.0f;
			return sum / count;
		}
	}
}
