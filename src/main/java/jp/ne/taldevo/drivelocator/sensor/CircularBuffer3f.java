/*
 * Keeps three CircularBuffers, one per axis, fed with the same timestamps. It answers per-axis
 * spread and average over a recent time span as arrays in x, y, z order.
 */
package jp.ne.taldevo.drivelocator.sensor;

public class CircularBuffer3f {
	private CircularBuffer[] m_buffer = new CircularBuffer[3];

	public CircularBuffer3f() {
		m_buffer[0] = new CircularBuffer();
		m_buffer[1] = new CircularBuffer();
		m_buffer[2] = new CircularBuffer();
	}

	public void put(long timestamp, float x, float y, float z) {
		synchronized (this) {
			m_buffer[0].put(timestamp, x);
			m_buffer[1].put(timestamp, y);
			m_buffer[2].put(timestamp, z);
		}
	}

	/**
	 * Only the x buffer is read; put gives all three buffers identical timestamps, so their counts
	 * match.
	 */
	public long getDataNum(long seconds) {
		return m_buffer[0].getDataNum(seconds);
	}

	public float[] getMinMaxDiffAbsInSeconds(long seconds) {
		synchronized (this) {
			// Spread per axis over the window, e.g. x ranging from -0.2 to 0.5 gives 0.7; max and
			// min cover the same samples, so the result is never negative.
			float x = m_buffer[0].maxInSeconds(seconds) - m_buffer[0].minInSeconds(seconds);
			float y = m_buffer[1].maxInSeconds(seconds) - m_buffer[1].minInSeconds(seconds);
			float z = m_buffer[2].maxInSeconds(seconds) - m_buffer[2].minInSeconds(seconds);
			float[] a = {x,y,z};
			return a;
		}
	}

	public float[] getAverageInSeconds(long seconds) {
		synchronized (this) {
			float x = m_buffer[0].averageInSeconds(seconds);
			float y = m_buffer[1].averageInSeconds(seconds);
			float z = m_buffer[2].averageInSeconds(seconds);
			float[] a = {x,y,z};
			return a;
		}
	}

	public void clear() {
		synchronized (this) {
			m_buffer[0].clear();
			m_buffer[1].clear();
			m_buffer[2].clear();
		}
	}
}
