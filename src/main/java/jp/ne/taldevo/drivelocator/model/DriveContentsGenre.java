/*
 * Drive content genres, each with a fixed int code from 0 to 5 returned by getValue; UNKNOWN (5)
 * is the default genre in DrConImageinfo.
 */
package jp.ne.taldevo.drivelocator.model;

enum DriveContentsGenre {
    DriveContentsGenreGS(0),          // GS
    DriveContentsGenrePARKING(1),    // 駐車場
    DriveContentsGenreCONVENI(2),    // コンビニ
    DriveContentsGenreREST(3),       // 宿休
    DriveContentsGenreFASTFOOD(4),   // ファストフード
    DriveContentsGenreUNKNOWN(5); // 不明
    private int value;
    DriveContentsGenre(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
