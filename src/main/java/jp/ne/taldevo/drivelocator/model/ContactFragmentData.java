/*
 * Carries parameters between fragments as a Parcelable: a list of CustomPoint, a list of
 * POIPointInfo, one string parameter and an optional SolicitationInfo. writeToParcel and the
 * private Parcel constructor must handle the fields in the same order, and CREATOR links the two
 * for the framework. The setters copy the lists they receive, but the getters return the held
 * lists directly, so edits made through a getter change this object.
 */
package jp.ne.taldevo.drivelocator.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * フラグメントへ渡すパラメータを管理する。
 */
public class ContactFragmentData implements Parcelable {


    /** パラメータ１ */
    private ArrayList<CustomPoint> mCustomPoinList = new ArrayList<CustomPoint>();

    /** パラメータ１ */
    private ArrayList<POIPointInfo> mPOIPointInfoList = new ArrayList<POIPointInfo>();

    /** パラメータ２ */
    private String strPram = "";


    /** パラメータ */
    private SolicitationInfo mSolicitationInfo;
    /**
     * コンストラクタ
     */
    public ContactFragmentData(){
    }

    /**
     * コンストラクタ
     * @param strOtherPram     IN: パラメータ
     */
    public ContactFragmentData(String strOtherPram) {
        setStrPram(strOtherPram);
    }

    /**
     * コンストラクタ
     * @param in   {@link Parcel}
     */
    private ContactFragmentData(Parcel in) {

        // Reads the fields in exactly the order writeToParcel wrote them; changing one side
        // without the other shifts every later value.
        this.setCustomPoinList(in.createTypedArrayList(CustomPoint.CREATOR));
        this.setPOIPointInfoList(in.createTypedArrayList(POIPointInfo.CREATOR));
        this.setStrPram(in.readString());

        // Solicitationデータを取得
        this.setSolicitationInfo((SolicitationInfo) in.readParcelable(SolicitationInfo.class.getClassLoader()));
    }

    public ContactFragmentData(ArrayList<CustomPoint> cutomPoinList) {
        this.setCustomPoinList(cutomPoinList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(this.getCustomPoinList());
        dest.writeTypedList(this.getPOIPointInfoList());
        dest.writeString(this.getStrPram());

        // solicitationもParcelにセットする。
        dest.writeParcelable(this.mSolicitationInfo, flags);

    }

    public static final Parcelable.Creator<ContactFragmentData> CREATOR = new Parcelable.Creator<ContactFragmentData>() {
            public ContactFragmentData createFromParcel(Parcel in) {
                return new ContactFragmentData(in);
            }

            public ContactFragmentData[] newArray(int size) {
                return new ContactFragmentData[size];
            }
        };

    /**
     * パラメータを取得する。
     * @return カスタムポイント
     */
    public ArrayList<CustomPoint> getCustomPoinList() {
        return mCustomPoinList;
    }

    /**
     * カスタムポイントを設定する。
     *
     */
    public void setCustomPoinList(ArrayList<CustomPoint> customPoinList) {
        // Copies into a new list, so later changes to the caller's list are not seen here; a null
        // argument throws NullPointerException from the ArrayList constructor.
        mCustomPoinList = new ArrayList<CustomPoint>(customPoinList);
    }

    /**
     * パラメータ２取得
     *
     * @return パラメータ２
     */
    public String getStrPram() {
        return strPram;
    }
    /**
     * パラメータ２
     *
     * @param str パラメータ
     */
    public void setStrPram(String str) {
        this.strPram = str;
    }


    /**
     * POIPointInfoリストを取得する。
     * @return POIPointInfoリスト
     */
    public ArrayList<POIPointInfo> getPOIPointInfoList() {
        return mPOIPointInfoList;
    }

    /**
     * POIPointInfoの設定
     *
     */
    public void setPOIPointInfoList(ArrayList<POIPointInfo> pOIPointInfoList) {
        // Same copying rule as setCustomPoinList; both lists start empty, so a default-constructed
        // object writes two empty lists.
        mPOIPointInfoList = new ArrayList<POIPointInfo>(pOIPointInfoList);
    }

    /**
     * Solicitation情報の取得
     * @return Solicitation情報
     */
    public SolicitationInfo getSolicitationInfo() {
        return mSolicitationInfo;
    }

    /**
     * Solicitation情報の設定
     * @param info Solicitation情報
     */
    public void setSolicitationInfo(SolicitationInfo info) {
        this.mSolicitationInfo = info;
    }


}
