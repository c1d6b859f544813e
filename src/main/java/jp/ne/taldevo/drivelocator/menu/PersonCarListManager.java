/*
 * Builds the list of cars a user can pick from InpLocalData's server-managed list and its
 * device-added list. The currently selected car (matched by productId for server cars, by oldId
 * for device cars) is held apart, and the rest go into a position-indexed list. readPersonCarInfo
 * must run before the list accessors, which otherwise see an empty list. setMyCarInfo supplies a
 * fallback current car. searchAddCar, then getAddItemPosition, locate a car present in the source
 * lists but not yet held here. isAdded compares source and held counts. Car names whose validity
 * is "0" get appendString attached in every name-producing method.
 */
package jp.ne.taldevo.drivelocator.menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.ne.taldevo.drivelocator.UIFramework.local.InpLocalData;
import jp.ne.taldevo.drivelocator.utility.zLog;
import jp.ne.taldevo.framework.bean.TaldevoMyCarInfo;
import jp.ne.taldevo.framework.bean.PersonCarInfo;

public class PersonCarListManager {
    private static final String TAG = "PersonCarListManager";

    /**
     * Fallback current car set by setMyCarInfo. Its productId is never set, so isExist can match
     * it only through its oldId, which is the login id.
     */
    private InpConf011Data myCarInfo = null;
    /**
     * Entry that matched the requested id during readPersonCarInfo. It is never placed in
     * personCarList.
     */
    private InpConf011Data selectCarInfo = null;
    /**
     * Non-selected cars: server cars in display order, followed by device-added cars in stored
     * order. The position arguments of the getters index into this list.
     */
    private ArrayList<InpConf011Data> personCarList = new ArrayList<InpConf011Data>();
    private String currentCarName = null;
    private String currentCarNickname = null;
    private String appendString = null;
    /**
     * Set true by the first readPersonCarInfo and never cleared afterwards.
     */
    private boolean isRead = false;
    /**
     * -1 means nothing was found. Otherwise these hold indices into InpLocalData's server list and
     * added list respectively, not into personCarList.
     */
    private int addIndexCarList = -1;
    private int addIndexCarAddList = -1;

    public void setAppendString(String appendString) {
        this.appendString = appendString;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * Flat copy of the fields of one car entry, used for the selected car, the fallback car and
     * each element of personCarList.
     */
    private class InpConf011Data {
        private String carName = null;
        private String carNickname = null;
        private String productId = null;
        private String carId = null;
        private String validity = null;
        private String oldId = null;
        private String picUrl1 = null;
        private boolean isServerData = false;

        public String getCarName() {
            return carName;
        }
        public void setCarName(String carName) {
            this.carName = carName;
        }
        public String getCarNickname() {
            return carNickname;
        }
        public void setCarNickname(String carNickname) {
            this.carNickname = carNickname;
        }
        public String getProductId() {
            return productId;
        }
        public void setProductId(String productId) {
            this.productId = productId;
        }
        public String getCarId() {
            return carId;
        }
        public void setCarId(String carId) {
            this.carId = carId;
        }
        public String getValidity() {
            return validity;
        }
        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getOldId() {
            return oldId;
        }
        public void setOldId(String oldId) {
            this.oldId = oldId;
        }

        public String getPicUrl1() {
            return picUrl1;
        }
        public void setPicUrl1(String picUrl1) {
            this.picUrl1 = picUrl1;
        }
        public boolean isServerData() {
            return isServerData;
        }

        public void setIsServerData(boolean isServerData) {
            this.isServerData = isServerData;
        }
    }

    /**
     * Orders cars ascending by display order parsed as an int, so "2" comes before "10", unlike
     * string order. A non-numeric display order makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static final class CarListComp implements Comparator<PersonCarInfo> {

        @Override
        public int compare(PersonCarInfo obj1, PersonCarInfo obj2) {
            int obj1Order = Integer.parseInt(obj1.getDisplayOrder());
            int obj2Order = Integer.parseInt(obj2.getDisplayOrder());

            if (obj1Order > obj2Order) {
                return 1;
            } else if (obj1Order == obj2Order) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Rebuilds all held state from scratch. Server entries are compared with productId and device
     * entries with oldId. If several entries match, all of them are left out of the list and the
     * last match becomes the selection; a device match replaces any server match.
     */
    public void readPersonCarInfo(String productId, String oldId) {
        // 保持している情報をクリア
        personCarList.clear();
        currentCarName = null;
        currentCarNickname = null;
        selectCarInfo = null;
        // PersonCarInfoに登録されている車両を保持
        List<PersonCarInfo> personCarLists = getPersonCarInfo();
        if (personCarLists != null) {
            // 表示順にソート
            Collections.sort(personCarLists, new CarListComp());

            for (int i = 0; i < personCarLists.size(); i++) {
                InpConf011Data inpConf011Data = new InpConf011Data();
                inpConf011Data.setCarName(personCarLists.get(i).getCarName());
                inpConf011Data.setCarNickname(personCarLists.get(i).getCarNickname());
                inpConf011Data.setProductId(personCarLists.get(i).getProductOwnId());
                inpConf011Data.setCarId(personCarLists.get(i).getCarId());
                inpConf011Data.setOldId(personCarLists.get(i).getOldId());
                inpConf011Data.setPicUrl1(personCarLists.get(i).getPicUrl1());
                inpConf011Data.setValidity(personCarLists.get(i).getValidity());
                inpConf011Data.setIsServerData(true);
                // With a null productId no server car is selected, and every server car is listed.
                if (productId != null) {
                    if (productId.equals(inpConf011Data.getProductId())) {
                        currentCarName = inpConf011Data.getCarName();
                        currentCarNickname = inpConf011Data.getCarNickname();
                        selectCarInfo = inpConf011Data;
                        zLog.d(TAG, "readPersonCarInfo() : 選択中の車両（サーバ管理） -> getProductId() = " + inpConf011Data.getProductId());
                    } else {
                        personCarList.add(inpConf011Data);
                        zLog.d(TAG, "readPersonCarInfo() : リストに追加（サーバ管理） -> getProductId() = " + inpConf011Data.getProductId());
                    }
                } else {
                    personCarList.add(inpConf011Data);
                    zLog.d(TAG, "readPersonCarInfo() : リストに追加（サーバ管理） -> getProductId() = " + inpConf011Data.getProductId());
                }
            }
        }

        // PersonCarAddInfoに追加車両を保持
        List<PersonCarInfo> personCarAddInfos = InpLocalData.getInstance().getPersonCarAddInfos();
        if (personCarAddInfos != null) {
            for (int i = 0; i < personCarAddInfos.size(); i++) {
                InpConf011Data inpConf011Data = new InpConf011Data();
                inpConf011Data.setCarName(personCarAddInfos.get(i).getCarName());
                inpConf011Data.setCarNickname(personCarAddInfos.get(i).getCarNickname());
                inpConf011Data.setProductId(personCarAddInfos.get(i).getProductOwnId());
                inpConf011Data.setCarId(personCarAddInfos.get(i).getCarId());
                inpConf011Data.setOldId(personCarAddInfos.get(i).getOldId());
                inpConf011Data.setPicUrl1(personCarAddInfos.get(i).getPicUrl1());
                inpConf011Data.setValidity(personCarAddInfos.get(i).getValidity());
                inpConf011Data.setIsServerData(false);
                if (oldId != null) {
                    if (oldId.equals(inpConf011Data.getOldId())) {
                        currentCarName = inpConf011Data.getCarName();
                        currentCarNickname = inpConf011Data.getCarNickname();
                        selectCarInfo = inpConf011Data;
                        zLog.d(TAG, "readPersonCarInfo() : 選択中の車両（端末管理） -> getOldId() = " + inpConf011Data.getOldId());
                    } else {
                        personCarList.add(inpConf011Data);
                        zLog.d(TAG, "readPersonCarInfo() : リストに追加（端末管理） -> getOldId() = " + inpConf011Data.getOldId());
                    }
                } else {
                    personCarList.add(inpConf011Data);
                    zLog.d(TAG, "readPersonCarInfo() : リストに追加（端末管理） -> getOldId() = " + inpConf011Data.getOldId());
                }
            }
        }
        // 選択中の車両がない(null)場合は、マイカー情報の車両名を保持
        if (currentCarName == null) {
            if (InpLocalData.getInstance().getMyCarInfo() != null) {
                currentCarName = InpLocalData.getInstance().getMyCarInfo().getCarName();
                currentCarNickname = InpLocalData.getInstance().getMyCarInfo().getCarNickname();
            }
        }
        isRead = true;
    }

    /**
     * 選択中の車両情報を設定する
     * @param carInfo 車両情報（TaldevoMyCarInfo）
     */
    public void setMyCarInfo(TaldevoMyCarInfo carInfo) {
        if (carInfo != null) {
            myCarInfo = new InpConf011Data();
            myCarInfo.setOldId(InpLocalData.getInstance().getLoginId());
            myCarInfo.setCarId(String.valueOf(carInfo.getCarId()));
            myCarInfo.setCarName(carInfo.getCarName());
            myCarInfo.setPicUrl1(carInfo.getPicUrl1());
            myCarInfo.setCarNickname(carInfo.getCarNickname());
        } else {
            myCarInfo = null;
        }
    }

    public void removeMyCarInfo() {
        myCarInfo = null;
    }

    /**
     * 選択中の車両情報を設定する
     * @param carInfo 車両情報（PersonCarInfo）
     */
    public void setMyCarInfo(PersonCarInfo carInfo) {
        if (carInfo != null) {
            myCarInfo = new InpConf011Data();
            myCarInfo.setOldId(InpLocalData.getInstance().getLoginId());
            myCarInfo.setCarId(String.valueOf(carInfo.getCarId()));
            myCarInfo.setCarName(carInfo.getCarName());
            myCarInfo.setPicUrl1(carInfo.getPicUrl1());
            myCarInfo.setCarNickname(carInfo.getCarNickname());
        } else {
            myCarInfo = null;
        }
    }

    /**
     * 選択中車両のニックネームを取得する
     * @return 選択中車両のニックネーム
     */
    public String getCurrentCarNickname() {
        // A nickname found during readPersonCarInfo, including the InpLocalData fallback, takes
        // precedence over myCarInfo's nickname.
        String str = currentCarNickname;
        if (currentCarNickname == null && myCarInfo != null) {
            str = myCarInfo.getCarNickname();
        }
        return str;
    }
    /**
     * 選択中車両の車両名を取得する
     * 選択中の車両がない場合、NULLを返す
     * @return 選択中の車両名（Validityが"0"の場合は付加文字列を付ける）
     */
    public String getCurrentCarName() {
        // Prefers selectCarInfo over myCarInfo and returns null when neither is set. For example,
        // name "A" with validity "0" and appendString "(x)" gives "A(x)".
        String str = null;
        InpConf011Data carInfo = ((selectCarInfo != null) ? selectCarInfo : myCarInfo);
        if (carInfo != null) {
            str = carInfo.getCarName();
            if (carInfo.getValidity() != null
                    && carInfo.getValidity().equals("0")) {
                str += appendString;
            }
        }
        return str;
    }
    /**
     * 車両名とニックネームの文字列リスト
     * @return リスト情報
     */
    public ArrayList<String> getStringList() {
        // Each entry is the name, any suffix, a newline and then the nickname. A car with a null
        // name yields a null entry, so its nickname is dropped. Indices match personCarList.
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < personCarList.size(); i++) {
            String str = personCarList.get(i).getCarName();
            if (str != null) {
                if (personCarList.get(i).getValidity() != null
                        && personCarList.get(i).getValidity().equals("0")) {
                    str += appendString;
                }
                str += "\n";
                str += personCarList.get(i).getCarNickname();
            }
            list.add(str);
        }
        return list;
    }

    /**
     * Same as getStringList without the nickname line. Null names stay null.
     */
    public ArrayList<String> getNameList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < personCarList.size(); i++) {
            String str = personCarList.get(i).getCarName();
            if (str != null) {
                if (personCarList.get(i).getValidity() != null
                        && personCarList.get(i).getValidity().equals("0")) {
                    str += appendString;
                }
            }
            list.add(str);
        }
        return list;
    }

    /**
     * Nicknames in personCarList order, nulls included.
     */
    public ArrayList<String> getNickNameList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < personCarList.size(); i++) {
            String str = personCarList.get(i).getCarNickname();
            list.add(str);
        }
        return list;
    }
    /**
     * 指定位置の車両名
     * @param position 位置
     * @return 車両名
     */
    public String getCarName(int position) {
        String str = null;
        if (personCarList.size() > position) {
            str = personCarList.get(position).getCarName();
            if (personCarList.get(position).getValidity() != null
                    && personCarList.get(position).getValidity().equals("0")) {
                str += appendString;
            }
        }
        return str;
    }
    /**
     * 車両管理のproductIdを取得する
     * @param position 位置
     * @return productId
     */
    public String getProductId(int position) {
        String str = null;
        if (personCarList.size() > position) {
            str = personCarList.get(position).getProductId();
        }
        return str;
    }
    /**
     * 車両の有効フラグを取得する
     * @param position 位置
     * @return 有効フラグ
     */
    public String getValidity(int position) {
        String str = null;
        if (personCarList.size() > position) {
            str = personCarList.get(position).getValidity();
        }
        return str;
    }

    /**
     * 車両管理のcarIdを取得する
     * @param position 位置
     * @return carId
     */
    public String getCarId(int position) {
        String str = null;
        if (personCarList.size() > position) {
            str = personCarList.get(position).getCarId();
        }
        return str;
    }

    /**
     * The copy list returned by getCopyPersonCarInfo replaces the regular server list while
     * isChangeManToMoto is true. Only readPersonCarInfo uses this choice.
     */
    private List<PersonCarInfo> getPersonCarInfo() {
        List<PersonCarInfo> personCarInfos = null;
        if (InpLocalData.getInstance().isChangeManToMoto()) {
            personCarInfos = InpLocalData.getInstance().getCopyPersonCarInfo();
        } else {
            personCarInfos = InpLocalData.getInstance().getPersonCarInfos();
        }
        return personCarInfos;
    }

    /**
     * 端末管理のoldIdを取得する
     * @param position 位置
     * @return oldId
     */
    public String getOldId(int position) {
        String str = null;
        if (personCarList.size() > position) {
            str = personCarList.get(position).getOldId();
        }
        return str;
    }

    /**
     * 選択中の車両を含む車両数を取得する
     * @return 車両数
     */
    private int getPersonCarNum() {
        int personCarNum = personCarList.size();
        if (selectCarInfo != null) {
            personCarNum++;
        }
        return personCarNum;
    }

    /**
     * A car is known if its non-null productId or oldId matches an entry in personCarList, the
     * selected car, or myCarInfo. Null arguments never match.
     */
    private boolean isExist(String productId, String oldId) {
        boolean isExist = false;
        // リストの車両
        for (int i = 0; i < personCarList.size(); i++) {
            if ((productId != null && productId.equals(personCarList.get(i).getProductId()))
                    || oldId != null && oldId.equals(personCarList.get(i).getOldId())) {
                isExist = true;
                break;
            }
        }
        // 選択中の車両
        if (!isExist && selectCarInfo != null) {
            if (productId != null && productId.equals(selectCarInfo.getProductId())) {
                isExist = true;
            } else if (oldId != null && oldId.equals(selectCarInfo.getOldId())) {
                isExist = true;
            }
        }
        // setMyCarInfoで設定した車両
        if (!isExist && myCarInfo != null) {
            if (productId != null && productId.equals(myCarInfo.getProductId())) {
                isExist = true;
            } else if (oldId != null && oldId.equals(myCarInfo.getOldId())) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 登録されていない車両（追加された車両）を検索する
     * Listにない車両を検索する
     * 最初に検索した項目を表示位置に設定する
     */
    public void searchAddCar() {
        addIndexCarList = -1;
        addIndexCarAddList = -1;
        // サーバ管理
        List<PersonCarInfo> personCarLists = InpLocalData.getInstance().getPersonCarInfos();
        if (personCarLists != null) {
            for (int i = 0; i < personCarLists.size(); i++) {
                if (!isExist(personCarLists.get(i).getProductOwnId(), null)) {
                    addIndexCarList = i;
                    break;
                }
            }
        }
        // サーバ管理にて、追加された車両が存在しない場合は、端末管理の車両を確認する
        if (addIndexCarList == -1 && InpLocalData.getInstance().getPersonCarAddInfos() != null) {
            List<PersonCarInfo> personCarAddInfos = InpLocalData.getInstance().getPersonCarAddInfos();
            // PersonCarAddInfoに追加車両を保持
            for (int i = 0; i < personCarAddInfos.size(); i++) {
                if (!isExist(null, personCarAddInfos.get(i).getOldId())) {
                    addIndexCarAddList = i;
                    break;
                }
            }
        }
    }

    /**
     * Converts the source index from searchAddCar into a personCarList position by looking up the
     * same productId or oldId there. It returns -1 when nothing was found or when the new car is
     * the selected one, which is not in the list. A server index takes precedence over a device
     * index.
     */
    public int getAddItemPosition() {
        int position = -1;
        if (addIndexCarList != -1) {
            for (int i = 0; i < personCarList.size(); i++) {
                if (InpLocalData.getInstance().getPersonCarInfos() != null
                    && InpLocalData.getInstance().getPersonCarInfos().size() > addIndexCarList) {
                        String productId = InpLocalData.getInstance().getPersonCarInfos().get(addIndexCarList).getProductOwnId();
                        if (productId != null
                                && productId.equals(personCarList.get(i).getProductId())) {
                            position = i;
                            break;
                        }
                }
            }
        } else if (addIndexCarAddList != -1) {
            for (int i = 0; i < personCarList.size(); i++) {
                if (InpLocalData.getInstance().getPersonCarAddInfos() != null
                        && InpLocalData.getInstance().getPersonCarAddInfos().size() > addIndexCarAddList) {
                    String oldId = InpLocalData.getInstance().getPersonCarAddInfos().get(addIndexCarAddList).getOldId();
                    if (oldId != null
                            && oldId.equals(personCarList.get(i).getOldId())) {
                        position = i;
                        break;
                    }
                }
            }
        }
        return position;
    }

    /**
     * 車両が追加されたかどうかを判断する
     * @return　true：追加されている　false：追加されていない
     */
    public boolean isAdded() {
        int listNum = 0;
        int personNum = 0;
        boolean isAdded = false;
        if (InpLocalData.getInstance().getPersonCarInfos() != null) {
            listNum = InpLocalData.getInstance().getPersonCarInfos().size();
            if (InpLocalData.getInstance().getPersonCarAddInfos() != null) {
                listNum += InpLocalData.getInstance().getPersonCarAddInfos().size();
            }
        } else if (InpLocalData.getInstance().getPersonCarAddInfos() != null) {
            listNum = InpLocalData.getInstance().getPersonCarAddInfos().size();
            if (InpLocalData.getInstance().getCopyPersonCarInfo() != null) {
                listNum += InpLocalData.getInstance().getCopyPersonCarInfo().size();
            }
        }
        personNum = getPersonCarNum();
        if (personNum < listNum) {
            isAdded = true;
        }
        return isAdded;
    }

}
