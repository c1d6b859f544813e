/*
 * Orders PersonInfo ascending by section_name using String.compareTo, normalized to -1, 0 or 1. A
 * null section_name on either side throws NullPointerException.
 */
package jp.ne.taldevo.drivelocator.menu;

import java.util.Comparator;

class PersonSectionNameComparator implements Comparator<PersonInfo> {

    @Override
    public int compare(PersonInfo info1, PersonInfo info2) {

        String sectionName1 = info1.section_name;
        String sectionName2 = info2.section_name;

        if(sectionName1.compareTo(sectionName2)>0){
            return 1;
        }else if (sectionName1.compareTo(sectionName2)==0){
            return 0;
        }else{
            // sectionName1.compareTo(sectionName2)<0
            return -1;
        }
    }
}
