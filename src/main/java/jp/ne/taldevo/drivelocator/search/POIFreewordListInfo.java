/*
 * Holds one result row of a freeword POI search: kana name, postal code, address, phone, position,
 * distance, links, price range, detail images and a list of arrival points. Each field is set and
 * read through plain accessors with no checks. The class is Serializable, and its two nested row
 * types are both Parcelable and Serializable, so their lists can travel inside it.
 * POIGenreListInfo extends it with a genre code, which POIGenreGetIF fills after a genre list
 * fetch.
 */
package jp.ne.taldevo.drivelocator.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * フリーワード検索リストデータ
 *
 */
public class POIFreewordListInfo extends POIBaseInfo implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1117353191518578445L;
	private String	ckbn;		// kmchj2 コンテンツ区分（POIコンテンツ区分設定値）
    private String	kana;       // kana かな名
    private String  zipno;      // zipno 郵便番号
    private String  addr;       // addr 住所
    private String  tel;        // tel 電話番号
    /**
     * Position is kept as a long, the same type the native search calls take for latitude and
     * longitude; no scaling is done here.
     */
    private long    lat;        // lat 緯度
    private long    lon;        // lon 経度
    /**
     * Distance is stored as text, so any sorting or arithmetic on it needs parsing by the caller.
     */
    private String  distance;   // distance 現在地からの距離
    private String  shUrl;      // shUrl ケータイじゃらんリンク

    /**
     * Null until setDtlInfoImg is called; the getter hands back this same list reference, so edits
     * by a caller change this row.
     */
    private ArrayList<DtlInfoImg> dtlInfoImg;   // DtlInfoImg
    private String  dtlInfo;    // dtlInfo 基本情報
    private String  chPriceL;   // chPriceL 料金（最安値）
    private String  chPriceH;   // chPriceH 料金（最高値）
    /**
     * Primitive int, so it reads 0 when never set, unlike the String fields which read null.
     */
    private int     vaCode;     // vaCode プレミアムコード
    private ArrayList<ArriveList> arriveList;

	public String getCkbn() {
		return ckbn;
	}
	public void setCkbn(String ckbn) {
		this.ckbn = ckbn;
	}
	public String getKana() {
		return kana;
	}

	public void setKana(String kana) {
		this.kana = kana;
	}

    public String getZipno() {
        return zipno;
    }

    public void setZipno(String zipno) {
        this.zipno = zipno;
    }

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

    public long getLat() {
        return lat;
    }

    public void setLat(long lat) {
        this.lat = lat;
    }

    public long getLon() {
        return lon;
    }

    public void setLon(long lon) {
        this.lon = lon;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getShUrl() {
        return shUrl;
    }

    public void setShUrl(String shUrl) {
        this.shUrl = shUrl;
    }

    public ArrayList<DtlInfoImg> getDtlInfoImg() {
        return dtlInfoImg;
    }

    public void setDtlInfoImg(ArrayList<DtlInfoImg> dtlInfoImg) {
        this.dtlInfoImg = dtlInfoImg;
    }

    public String getDtlInfo() {
        return dtlInfo;
    }

    public void setDtlInfo(String dtlInfo) {
        this.dtlInfo = dtlInfo;
    }

    public String getChPriceL() {
        return chPriceL;
    }

    public void setChPriceL(String chPriceL) {
        this.chPriceL = chPriceL;
    }

    public String getChPriceH() {
        return chPriceH;
    }

    public void setChPriceH(String chPriceH) {
        this.chPriceH = chPriceH;
    }

    public int getVaCode() {
        return vaCode;
    }

    public void setVaCode(int vaCode) {
        this.vaCode = vaCode;
    }

    public ArrayList<ArriveList> getArriveList() {
        return arriveList;
    }

    public void setArriveList(ArrayList<ArriveList> arriveList) {
        this.arriveList = arriveList;
    }


    /**
     * One detail image entry, a URL and a file path, that can be passed through an Android Parcel
     * or Java serialization.
     */
    public static class DtlInfoImg implements Parcelable, Serializable {
        private static final long serialVersionUID = 8579526977385950140L;
        private String image_url;
        private String image_filepath;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getImage_filepath() {
            return image_filepath;
        }

        public void setImage_filepath(String image_filepath) {
            this.image_filepath = image_filepath;
        }

        public DtlInfoImg(){}


        @Override
        public int describeContents() {return 0;}
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            // Write order is the wire format: the private Parcel constructor must read url then
            // file path in exactly this order, or the two values swap.
            dest.writeString(image_url);
            dest.writeString(image_filepath);
        }

        private DtlInfoImg(Parcel dest)
        {
            image_url=dest.readString();
            image_filepath=dest.readString();
        }

        /**
         * Android looks up a public static field named CREATOR to rebuild Parcelable objects; it
         * routes to the private Parcel constructor.
         */
        public static final Parcelable.Creator<DtlInfoImg> CREATOR = new Parcelable.Creator<DtlInfoImg>(){

            @Override
            public DtlInfoImg createFromParcel(Parcel source) {
                return new DtlInfoImg(source);
            }

            @Override
            public DtlInfoImg[] newArray(int size) {

                // Returns an array of the requested size whose slots all start null.
                return new DtlInfoImg[size];
            }
        };
    }

    /**
     * One arrival point with a name, long latitude and longitude and a distance string, shaped
     * like the parent row's own position fields.
     */
    public static class ArriveList implements Parcelable, Serializable{
        private static final long serialVersionUID = 1277357554038805169L;
        private String name;
        private long lat;
        private long lon;
        private String distance;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public long getLat() {
            return lat;
        }

        public void setLat(long lat) {
            this.lat = lat;
        }

        public long getLon() {
            return lon;
        }

        public void setLon(long lon) {
            this.lon = lon;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public ArriveList(){}


        @Override
        public int describeContents() {return 0;}
        @Override
        public void writeToParcel(Parcel dest, int flags)
        {
            dest.writeString(name);
            // Two longs sit between the two strings; the Parcel constructor below reads name, lat,
            // lon, distance in this same sequence, and any change must be made on both sides
            // together.
            dest.writeLong(lat);
            dest.writeLong(lon);
            dest.writeString(distance);
        }

        private ArriveList(Parcel dest)
        {
            name=dest.readString();
            lat=dest.readLong();
            lon=dest.readLong();
            distance=dest.readString();
        }

        public static final Parcelable.Creator<ArriveList> CREATOR = new Parcelable.Creator<ArriveList>(){

            @Override
            public ArriveList createFromParcel(Parcel source) {
                return new ArriveList(source);
            }

            @Override
            public ArriveList[] newArray(int size) {

                return new ArriveList[size];
            }
        };
    }
}
