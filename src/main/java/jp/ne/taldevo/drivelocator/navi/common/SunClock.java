/*
 * Computes the day's sunrise, sunset and twilight length as minutes of the day for a position, and
 * decides whether a time of day counts as daylight. The constructor runs recalc, so the three
 * fields are filled before isDaylight reads them. recalc takes today's date from Calendar unless
 * the package-level overload is given a date. isDaylight then widens the sunrise–sunset window by
 * half the twilight length at each end.
 */
package jp.ne.taldevo.drivelocator.navi.common;

import java.util.Calendar;

public class SunClock{
    private static final double M_PI = Math.PI;
    private static final double M_RADS =(M_PI/180);
    private static final double M_SUN_DIA = 0.53f;
    private static final double M_AIR_REFR = 0.00566666666418314;

    private int m_sunrise, m_sunset, m_twilight;
    
    public SunClock( final int latitude, final int longitude ) {
        recalc(latitude, longitude);
    }

    public boolean isDaylight() {
    		final Calendar cal = Calendar.getInstance();
        return isDaylight(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }

     /**
      * Seconds are ignored, so the comparison works at minute resolution. Example: sunrise 360 and
      * twilight 30 make every minute before 345 false.
      */
     boolean isDaylight(final int hour, final int minute, final int second) {
        final int minuteOfDay = hour * 60 + minute;
        if (minuteOfDay < m_sunrise - m_twilight / 2) {
            return false;
        }
        if (minuteOfDay > m_sunset + m_twilight / 2) {
            return false;
        }
        return true;
    }

    public void recalc( final int latitude, final int longitude ) {
    		final Calendar cal = Calendar.getInstance();
        recalc(latitude, longitude, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * Both coordinates are divided by 3600000 and the results are then used as degrees.
     */
    void recalc(final int lat_e6, final int lon_e6, final int year, final int month, final int day) {
    		final Calendar cal = Calendar.getInstance();
        final double latitude = (double)lat_e6 / 3600000;
        final double longitude = (double)lon_e6 / 3600000;
        // ZONE_OFFSET is the raw offset in milliseconds, without daylight saving; dividing by
        // 3600000 gives hours, e.g. 32400000 gives 9.
        final double timezone = cal.get(Calendar.ZONE_OFFSET)/(60*60*1000);
        final double date = get_days_since_2000(year, month, day, 12);
        /* Coordinates of the Sun */
        final double meanLongitude = normalize_angle(0.017202792393721557*date + 4.894967873435816);
        final double meanAnomaly = normalize_angle(0.017201970343643867*date + 6.240040768070287);
        final double L = normalize_angle(meanLongitude + Math.sin(meanAnomaly)*0.03342305517569141 + Math.sin(meanAnomaly*2.0)*0.00034906585039886593);
        final double LL = 0.4090877233749509 - date*6.981317007977318e-09;
        final double AR = Math.atan2(Math.cos(LL)*Math.sin(L), Math.cos(L));
        final double D = Math.asin(Math.sin(LL)*Math.sin(L));
        double diff = meanLongitude - AR;
        if (meanLongitude<Math.PI) diff += 2*Math.PI;  /* Quadrant correction */
        /* Equation of time in minutes */
        final double equationOfTime = (1.0 - diff / Math.PI / 2.0) * 1440.0;
        double h = calc_hourangle(latitude, D);        /* Hour angle at sunrise/sunset */
        double h2 =calc_twilight_hourangle(latitude, D);
        // Converts the hour angle from radians to hours, since π radians is 12 hours; π/2 gives 6
        // hours.
        final double hourAngleHours = h*12.0 / Math.PI;
        // Solar noon is moved by the time zone, by longitude at 15 degrees per hour, and by the
        // equation of time converted from minutes to hours; sunrise and sunset sit half the day
        // arc before and after it.
        double UTsunrise = 12.0-hourAngleHours+timezone-longitude/15.0+equationOfTime/60.0;
        double UTsunset = hourAngleHours+12.0+timezone-longitude/15.0+equationOfTime/60.0;
        // Only values above 24 are wrapped, so a result of 25.5 becomes 1.5.
        if ( UTsunrise > 24 ) UTsunrise -= 24;
        if ( UTsunset > 24 ) UTsunset -= 24;
        // The twilight length in hours is the gap between the twilight hour angle and the sunrise
        // hour angle.
        double utwilight = (h2-h)*12.0 / Math.PI;
        // Casting truncates, so a UTsunrise of 5.75 hours is stored as minute 345.
        m_sunrise = (int)(60*UTsunrise);
        m_sunset = (int)(60*UTsunset);
        m_twilight = (int)(utwilight*60);
    }
    /**
     * Both calendars use the default time zone, so the result is the fractional day count: noon on
     * 2000-01-02 gives 1.5.
     */
    private static double get_days_since_2000(final int year, final int month, final int day, final int hour){
        final Calendar cal2000 = Calendar.getInstance();
        final Calendar target = Calendar.getInstance();
        cal2000.set(2000 ,1 - 1 , 1 , 0 ,0 , 0);
        target.set(year , month - 1 , day , hour ,0 , 0);
        final long timeElapsedMS = target.getTimeInMillis() - cal2000.getTimeInMillis();
        return (double)timeElapsedMS / 1000.0 / 60.0 / 60.0 / 24.0;
    }
    private static double calc_hourangle(final double latitude, final double solar_dec){
        /* Declination corrected for the sunrise/sunset altitude, toward the latitude's hemisphere */
        final double ab = Math.tan(solar_dec + (latitude < 0 ? -0.004724024259016621 : 0.004724024259016621)) * Math.tan(latitude* M_RADS);
        // Products above 0.99999 are clamped to 1, which gives an hour angle of π, i.e. a 12-hour
        // half-arc.
        final double ba = Math.asin(ab > 0.99999 ? 1 : ab);
        // A product of 0 yields π/2, a 6-hour half-arc.
        return (Math.PI / 2 + ba);
    }
    private static double calc_twilight_hourangle(final double latitude, final double solar_dec){
        /* Declination shifted by 6 degrees toward the latitude's hemisphere */
        final double ad = Math.tan(solar_dec + (latitude < 0 ? -0.10471975511965978 : 0.10471975511965978)) * Math.tan(latitude* M_RADS);

        final double rad = Math.asin(ad > 0.99999 ? 1 : ad);
        return (Math.PI / 2 + rad);
    }
    /**
     * Reduces an angle to the range [0, 2π) by keeping the fractional part of the turn count. For
     * example, -1 rad gives a fraction of about -0.159 turns, which becomes -1 rad and then about
     * 5.28 after adding 2π.
     */
    private static double normalize_angle(final double angle) {
        final double n = (angle * 0.5 / Math.PI );
        double ret = (n - (double)(long)(n)) * (2.0 * Math.PI);
        if ( ret < 0 ) ret += 2.0 * Math.PI;
        return ret;
        
    }
}
