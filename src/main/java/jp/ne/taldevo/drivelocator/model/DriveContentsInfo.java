/*
 * POIDrContInfo subclass that passes all constructor arguments to the superclass and adds a
 * detailURL field, null until assigned.
 */
package jp.ne.taldevo.drivelocator.model;

class DriveContentsInfo extends POIDrContInfo {
    public DriveContentsInfo(double x, double y, int iconTypeId, int iconId_x, String name) {
        super(x, y, iconTypeId, iconId_x, name);
    }

    public String detailURL = null;
}
