/*
 * Parses a deep-link Uri's query parameters into navigation start settings: a start point, a
 * destination, up to five via points, nine integer route options and a key string. create reads
 * each parameter, converts the text with parseDoubleParam or parseIntParam and fills a Builder.
 * build then discards points that have a zero coordinate and replaces out-of-range option codes
 * with -1, and the private constructor copies the checked values. The result is written to the
 * debug log by outputParamLog and returned; its setters still allow later changes.
 */
package jp.ne.taldevo.drivelocator.model;

import android.net.Uri;

import jp.ne.taldevo.drivelocator.utility.zLog;

public class NaviExtStartParam {
    private static final String TAG = NaviExtStartParam.class.getSimpleName();

    // 出発地情報
    private Poi mSPoi;

    // 目的地情報
    private Poi mGPoi;

    // 中継地1
    private Poi mMPoi1;

    // 中継地2
    private Poi mMPoi2;

    // 中継地３
    private Poi mMPoi3;

    // 中継地４
    private Poi mMPoi4;

    // 中継地５
    private Poi mMPoi5;

    // 測地系(0:世界測地系(GPS)、1:日本測地系)
    private int mGeo;

    // アクセスモード(0:オンライン、1:オフライン)
    private int mAcc;

    // 経路条件(0:時間優先、1:推奨道路優先、2:有料道路回避、3:距離優先、4:一般道1号線優先、5:フェリー回避)
    private int mCon;

    // 渋滞考慮(0:無効、1:有効)
    private int mTc;

    // 再探索渋滞考慮(0:無効、1:有効)
    private int mRtcs;

    // 再探索時渋滞考慮(0:無効、1:有効)
    private int mRtct;

    // 看板(0:無効、1:有効)
    private int mSic;

    // 案内ボイス(0:ボイスメッセージ再生なし、1:ビジネスバックミュージック再生（ポーズ)、4:ビジネスバックミュージック再生（音量低下）、2:ナビボタン再生、3:音声誘導再生)
    private int mVt;

    // サービス種別(0:通常エリア、1:特設エリア)
    private int mSrv;

    // サービスキー
    private String mKey;

    /**
     * Copies the builder's fields unchanged. build has already normalised them, so each option is
     * in range or -1 and each point is usable or null.
     */
    private NaviExtStartParam(Builder builder) {
        this.setSPoi(builder.mSPoi);
        this.mGPoi = builder.mGPoi;
        this.setMPoi1(builder.mMPoi1);
        this.setMPoi2(builder.mMPoi2);
        this.setMPoi3(builder.mMPoi3);
        this.setMPoi4(builder.mMPoi4);
        this.setMPoi5(builder.mMPoi5);
        this.setGeo(builder.mGeo);
        this.setAcc(builder.mAcc);
        this.setCon(builder.mCon);
        this.setTc(builder.mTc);
        this.setRtcs(builder.mRtcs);
        this.setRtct(builder.mRtct);
        this.setSic(builder.mSic);
        this.setVt(builder.mVt);
        this.setSrv(builder.mSrv);
        this.setKey(builder.mKey);

    }

    /**
     * Uri.getQueryParameter returns null for an absent name, and the parse helpers turn that into
     * a default. Every point is built and handed to the builder, even when it is empty, because
     * build dereferences all seven. For example, gx=139.7&gy=35.6 yields a destination, while a
     * link with no sx leaves the start x at 0.0, and build then sets the start to null.
     */
    public static NaviExtStartParam create(Uri deepLinkUri) {
        Poi gPoi = new Poi();
        gPoi.setX(parseDoubleParam(deepLinkUri.getQueryParameter("gx")));
        gPoi.setY(parseDoubleParam(deepLinkUri.getQueryParameter("gy")));
        gPoi.setPoiName(deepLinkUri.getQueryParameter("gpoiname"));
        // The destination is the one point the Builder constructor takes; the other points are
        // supplied afterwards through the chained setters.
        Builder b = new Builder(gPoi);

        Poi sPoi = new Poi();
        sPoi.setX(parseDoubleParam(deepLinkUri.getQueryParameter("sx")));
        sPoi.setY(parseDoubleParam(deepLinkUri.getQueryParameter("sy")));
        sPoi.setPoiName(deepLinkUri.getQueryParameter("spoiname"));
        b.spoi(sPoi);

        Poi mPoi1 = new Poi();
        mPoi1.setX(parseDoubleParam(deepLinkUri.getQueryParameter("mx1")));
        mPoi1.setY(parseDoubleParam(deepLinkUri.getQueryParameter("my1")));
        mPoi1.setPoiName(deepLinkUri.getQueryParameter("mpoiname1"));
        b.mpoi1(mPoi1);

        Poi mPoi2 = new Poi();
        mPoi2.setX(parseDoubleParam(deepLinkUri.getQueryParameter("mx2")));
        mPoi2.setY(parseDoubleParam(deepLinkUri.getQueryParameter("my2")));
        mPoi2.setPoiName(deepLinkUri.getQueryParameter("mpoiname2"));
        b.mpoi2(mPoi2);

        Poi mPoi3 = new Poi();
        mPoi3.setX(parseDoubleParam(deepLinkUri.getQueryParameter("mx3")));
        mPoi3.setY(parseDoubleParam(deepLinkUri.getQueryParameter("my3")));
        mPoi3.setPoiName(deepLinkUri.getQueryParameter("mpoiname3"));
        b.mpoi3(mPoi3);

        Poi mPoi4 = new Poi();
        mPoi4.setX(parseDoubleParam(deepLinkUri.getQueryParameter("mx4")));
        mPoi4.setY(parseDoubleParam(deepLinkUri.getQueryParameter("my4")));
        mPoi4.setPoiName(deepLinkUri.getQueryParameter("mpoiname4"));
        b.mpoi4(mPoi4);

        Poi mPoi5 = new Poi();
        mPoi5.setX(parseDoubleParam(deepLinkUri.getQueryParameter("mx5")));
        mPoi5.setY(parseDoubleParam(deepLinkUri.getQueryParameter("my5")));
        mPoi5.setPoiName(deepLinkUri.getQueryParameter("mpoiname5"));
        b.mpoi5(mPoi5);

        // An absent, empty or non-numeric option arrives here as -1. build also replaces any
        // number outside the field's range with -1; for example, con=9 becomes -1.
        b.geo(parseIntParam(deepLinkUri.getQueryParameter("geo")));
        b.acc(parseIntParam(deepLinkUri.getQueryParameter("acc")));
        b.con(parseIntParam(deepLinkUri.getQueryParameter("con")));
        b.tc(parseIntParam(deepLinkUri.getQueryParameter("tc")));
        b.rtcs(parseIntParam(deepLinkUri.getQueryParameter("rtcs")));
        b.rtct(parseIntParam(deepLinkUri.getQueryParameter("rtct")));
        b.sic(parseIntParam(deepLinkUri.getQueryParameter("sic")));
        b.vt(parseIntParam(deepLinkUri.getQueryParameter("vt")));
        b.srv(parseIntParam(deepLinkUri.getQueryParameter("srv")));
        // The key is passed through unparsed and unchecked, and is null when the link has no key
        // parameter.
        b.key(deepLinkUri.getQueryParameter("key"));

        // After this call the builder's own fields hold the normalised values too, because build
        // changes them in place.
        NaviExtStartParam param = b.build();

        outputParamLog(param);

        return param;
    }

    /**
     * Converts one coordinate string. Null returns 0.0 before the try, so an absent coordinate
     * looks the same as an empty one, and build reads 0.0 as "no point". For example, "35.68"
     * gives 35.68, null gives 0.0 and "abc" is logged and gives -1.0.
     */
    public static double parseDoubleParam(String param) {
        if (param == null) {
            return 0.0;
        }
        // 空の場合は0.0、解析に失敗した場合は-1
        double ret = 0.0;
        try {
            if (!param.isEmpty()) {
                ret = Double.parseDouble(param);
            }
        } catch (Exception e) {
            zLog.e(TAG, e.toString());
            ret = -1.0;
        }

        return ret;
    }

    /**
     * Unlike the double parser, this maps every unusable input to -1. An empty string leaves the
     * initial -1 and a non-number is caught. A null string throws NullPointerException at isEmpty,
     * which the same catch logs and turns into -1. So "2" gives 2, and an absent parameter gives
     * -1.
     */
    private static int parseIntParam(String param) {
        int ret = -1;
        try {
            if (!param.isEmpty()) {
                ret = Integer.parseInt(param);
            }
        } catch (Exception e) {
            zLog.e(TAG, e.toString());
            ret = -1;
        }

        return ret;
    }

    /**
     * Logs every field at debug level. Each point's lines are skipped when build has discarded
     * that point, so each null check must stay before the matching getX call. The scalar options
     * are logged unconditionally, including the -1 that marks an invalid or missing value.
     */
    public static void outputParamLog(NaviExtStartParam param){
        if(param.getSPoi() != null) {
            zLog.d(TAG, "naviext - sx:" + param.getSPoi().getX());
            zLog.d(TAG, "naviext - sy:" + param.getSPoi().getY());
            zLog.d(TAG, "naviext - spoiname:" + param.getSPoi().getPoiName());
        }

        if (param.getGPoi() != null) {
            zLog.d(TAG, "naviext - gx:" + param.getGPoi().getX());
            zLog.d(TAG, "naviext - gy:" + param.getGPoi().getY());
            zLog.d(TAG, "naviext - gpoiname:" + param.getGPoi().getPoiName());
        }

        if (param.getMPoi1() != null) {
            zLog.d(TAG, "naviext - mx1:" + param.getMPoi1().getX());
            zLog.d(TAG, "naviext - my1:" + param.getMPoi1().getY());
            zLog.d(TAG, "naviext - mpoiname1:" + param.getMPoi1().getPoiName());
        }

        if (param.getMPoi2() != null) {
            zLog.d(TAG, "naviext - mx2:" + param.getMPoi2().getX());
            zLog.d(TAG, "naviext - my2:" + param.getMPoi2().getY());
            zLog.d(TAG, "naviext - mpoiname2:" + param.getMPoi2().getPoiName());
        }

        if (param.getMPoi3() != null) {
            zLog.d(TAG, "naviext - mx3:" + param.getMPoi3().getX());
            zLog.d(TAG, "naviext - my3:" + param.getMPoi3().getY());
            zLog.d(TAG, "naviext - mpoiname3:" + param.getMPoi3().getPoiName());
        }

        if (param.getMPoi4() != null) {
            zLog.d(TAG, "naviext - mx4:" + param.getMPoi4().getX());
            zLog.d(TAG, "naviext - my4:" + param.getMPoi4().getY());
            zLog.d(TAG, "naviext - mpoiname4:" + param.getMPoi4().getPoiName());
        }

        if (param.getMPoi5() != null) {
            zLog.d(TAG, "naviext - mx5:" + param.getMPoi5().getX());
            zLog.d(TAG, "naviext - my5:" + param.getMPoi5().getY());
            zLog.d(TAG, "naviext - mpoiname5:" + param.getMPoi5().getPoiName());
        }

        zLog.d(TAG, "naviext - geo:" + param.getGeo());
        zLog.d(TAG, "naviext - acc:" + param.getAcc());
        zLog.d(TAG, "naviext - con:" + param.getCon());
        zLog.d(TAG, "naviext - tc:" + param.getTc());
        zLog.d(TAG, "naviext - rtcs:" + param.getRtcs());
        zLog.d(TAG, "naviext - rtct:" + param.getRtct());
        zLog.d(TAG, "naviext - sic:" + param.getSic());
        zLog.d(TAG, "naviext - vt:" + param.getVt());
        zLog.d(TAG, "naviext - srv:" + param.getSrv());
        zLog.d(TAG, "naviext - key:" + param.getKey());

    }

    public Poi getSPoi() {
        return mSPoi;
    }

    public void setSPoi(Poi sPoi) {
        this.mSPoi = sPoi;
    }

    public Poi getGPoi() {
        return mGPoi;
    }

    public Poi getMPoi1() {
        return mMPoi1;
    }

    public void setMPoi1(Poi mPoi1) {
        this.mMPoi1 = mPoi1;
    }

    public Poi getMPoi2() {
        return mMPoi2;
    }

    public void setMPoi2(Poi mPoi2) {
        this.mMPoi2 = mPoi2;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public int getSrv() {
        return mSrv;
    }

    public void setSrv(int srv) {
        this.mSrv = srv;
    }

    public int getVt() {
        return mVt;
    }

    public void setVt(int vt) {
        this.mVt = vt;
    }

    public int getSic() {
        return mSic;
    }

    public void setSic(int sic) {
        this.mSic = sic;
    }

    public int getRtct() {
        return mRtct;
    }

    public void setRtct(int rtct) {
        this.mRtct = rtct;
    }

    public int getRtcs() {
        return mRtcs;
    }

    public void setRtcs(int rtcs) {
        this.mRtcs = rtcs;
    }

    public int getCon() {
        return mCon;
    }

    public void setCon(int con) {
        this.mCon = con;
    }

    public int getTc() {
        return mTc;
    }

    public void setTc(int tc) {
        this.mTc = tc;
    }

    public int getAcc() {
        return mAcc;
    }

    public void setAcc(int acc) {
        this.mAcc = acc;
    }

    public int getGeo() {
        return mGeo;
    }

    public void setGeo(int geo) {
        this.mGeo = geo;
    }

    public Poi getMPoi5() {
        return mMPoi5;
    }

    public void setMPoi5(Poi mPoi5) {
        this.mMPoi5 = mPoi5;
    }

    public Poi getMPoi4() {
        return mMPoi4;
    }

    public void setMPoi4(Poi mPoi4) {
        this.mMPoi4 = mPoi4;
    }

    public Poi getMPoi3() {
        return mMPoi3;
    }

    public void setMPoi3(Poi mPoi3) {
        this.mMPoi3 = mPoi3;
    }

    /**
     * Collects raw values before validation. The destination is required at construction; every
     * other point stays null and every option stays 0 until its chained setter is called. An
     * option left at 0 passes the range checks.
     */
    public static class Builder {
        // 出発地情報
        private Poi mSPoi;

        // 目的地情報
        private Poi mGPoi;

        // 中継地1
        private Poi mMPoi1;

        // 中継地2
        private Poi mMPoi2;

        // 中継地３
        private Poi mMPoi3;

        // 中継地４
        private Poi mMPoi4;

        // 中継地５
        private Poi mMPoi5;

        // 測地系(0:世界測地系(GPS)、1:日本測地系)
        private int mGeo;

        // アクセスモード(0:オンライン、1:オフライン)
        private int mAcc;

        // 経路条件(0:時間優先、1:推奨道路優先、2:有料道路回避、3:距離優先、4:一般道1号線優先、5:フェリー回避)
        private int mCon;

        // 渋滞考慮(0:無効、1:有効)
        private int mTc;

        // 再探索渋滞考慮(0:無効、1:有効)
        private int mRtcs;

        // 再探索時渋滞考慮(0:無効、1:有効)
        private int mRtct;

        // 看板(0:無効、1:有効)
        private int mSic;

        // 案内ボイス(0:ボイスメッセージ再生なし、1:ビジネスバックミュージック再生（ポーズ)、4:ビジネスバックミュージック再生（音量低下）、2:ナビボタン再生、3:音声誘導再生)
        private int mVt;

        // サービス種別(0:通常エリア、1:特設エリア)
        private int mSrv;

        // サービスキー
        private String mKey;
        public Builder(Poi gPoi) {
            this.mGPoi = gPoi;
        }

        public Builder spoi(Poi sPoi) {
            this.mSPoi = sPoi;
            return this;
        }

        public Builder mpoi1(Poi mPoi1) {
            this.mMPoi1 = mPoi1;
            return this;
        }

        public Builder mpoi2(Poi mPoi2) {
            this.mMPoi2 = mPoi2;
            return this;
        }

        public Builder mpoi3(Poi mPoi3) {
            this.mMPoi3 = mPoi3;
            return this;
        }

        public Builder mpoi4(Poi mPoi4) {
            this.mMPoi4 = mPoi4;
            return this;
        }

        public Builder mpoi5(Poi mPoi5) {
            this.mMPoi5 = mPoi5;
            return this;
        }

        public Builder geo(int geo) {
            this.mGeo = geo;
            return this;
        }

        public Builder acc(int acc) {
            this.mAcc = acc;
            return this;
        }

        public Builder con(int con) {
            this.mCon = con;
            return this;
        }

        public Builder tc(int tc) {
            this.mTc = tc;
            return this;
        }

        public Builder rtcs(int rtcs) {
            this.mRtcs = rtcs;
            return this;
        }

        public Builder rtct(int rtct) {
            this.mRtct = rtct;
            return this;
        }

        public Builder sic(int sic) {
            this.mSic = sic;
            return this;
        }

        public Builder vt(int vt) {
            this.mVt = vt;
            return this;
        }

        public Builder srv(int srv) {
            this.mSrv = srv;
            return this;
        }

        public Builder key(String key) {
            this.mKey = key;
            return this;
        }

        /**
         * All seven points must be non-null before this call, because each one is dereferenced
         * before any check; create always supplies them. A point becomes null when either
         * coordinate is exactly 0.0, so x=139.7, y=0.0 drops it. geo, acc, tc, rtcs, rtct, sic and
         * srv accept 0 to 1, con accepts 0 to 5 and vt accepts 0 to 4. Anything else becomes -1,
         * so con=6 and vt=-3 both end as -1.
         */
        public NaviExtStartParam build() {
            if (mSPoi.getX() == 0.0 || mSPoi.getY() == 0.0) {
                mSPoi = null;
            }
            if (mGPoi.getX() == 0.0 || mGPoi.getY() == 0.0) {
                mGPoi = null;
            }
            if (mMPoi1.getX() == 0.0 || mMPoi1.getY() == 0.0) {
                mMPoi1 = null;
            }
            if (mMPoi2.getX() == 0.0 || mMPoi2.getY() == 0.0) {
                mMPoi2 = null;
            }
            if (mMPoi3.getX() == 0.0 || mMPoi3.getY() == 0.0) {
                mMPoi3 = null;
            }
            if (mMPoi4.getX() == 0.0 || mMPoi4.getY() == 0.0) {
                mMPoi4 = null;
            }
            if (mMPoi5.getX() == 0.0 || mMPoi5.getY() == 0.0) {
                mMPoi5 = null;
            }
            // 測地系
            if (mGeo < 0 || mGeo > 1) {
                mGeo = -1;
            }
            // アクセスモード
            if (mAcc < 0 || mAcc > 1) {
                mAcc = -1;
            }
            // 経路条件
            if (mCon < 0 || mCon > 5) {
                mCon = -1;
            }
            // 渋滞考慮
            if (mTc < 0 || mTc > 1) {
                mTc = -1;
            }
            // 再探索渋滞考慮
            if (mRtcs < 0 || mRtcs > 1) {
                mRtcs = -1;
            }
            // 再探索時渋滞考慮
            if (mRtct < 0 || mRtct > 1) {
                mRtct = -1;
            }
            // 看板
            if (mSic < 0 || mSic > 1) {
                mSic = -1;
            }
            // 案内ボイス
            if (mVt < 0 || mVt > 4) {
                mVt = -1;
            }
            // サービス種別
            if (mSrv < 0 || mSrv > 1) {
                mSrv = -1;
            }

            // The constructor reads the builder after the checks above, so they must run before
            // this line.
            return new NaviExtStartParam(this);

        }
    }

    /**
     * Mutable point holder. Its coordinates start at 0, the value build treats as absent, so a Poi
     * whose setters were never called is always discarded.
     */
    public static class Poi {
        private double mX = 0;
        private double mY = 0;
        private String mPoiName = null;

        public Poi() {

        }
        public double getX() {
            return mX;
        }

        public void setX(double x) {
            this.mX = x;
        }

        public double getY() {
            return mY;
        }

        public void setY(double y) {
            this.mY = y;
        }

        public String getPoiName() {
            return mPoiName;
        }

        public void setPoiName(String poiName) {
            this.mPoiName = poiName;
        }
    }
}
