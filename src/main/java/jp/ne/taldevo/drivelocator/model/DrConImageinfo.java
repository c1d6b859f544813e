/*
 * Mutable holder for icon data: ids, a genre starting as UNKNOWN, anchor offsets and an optional
 * id string.
 */
package jp.ne.taldevo.drivelocator.model;

class DrConImageinfo {
    public int modelID = 0;
    public int iconObjeid = 0;
    public DriveContentsGenre ganre = DriveContentsGenre.DriveContentsGenreUNKNOWN;
    public int anchorX = 0;
    public int anchorY = 0;
    public String iconIdStr = null;

    public DrConImageinfo() {}
}
