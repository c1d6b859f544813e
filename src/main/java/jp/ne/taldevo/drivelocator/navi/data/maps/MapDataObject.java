/*
 * Holds a main and a sub object ID, both -1 until set.
 */
package jp.ne.taldevo.drivelocator.navi.data.maps;

public class MapDataObject {

    private int mainObjectID = -1;
    private int subObjectID = -1;


    public int getObjectID() {
        return mainObjectID;
    }

    public void setObjectID(int id) {
        mainObjectID = id;
    }

    public int getSubObjectID() {
        return subObjectID;
    }

    public void setSubObjectID(int id) {
        subObjectID = id;
    }
}
