/*
 * Holds static paging state, text lists and four-entry sample arrays for a dialog tagged
 * DISASTER_DIALOG. All state is static, so every LocalFlag instance and every caller shares the
 * same values.
 */
package jp.ne.taldevo.drivelocator.UIFramework;

import java.util.ArrayList;

public class LocalFlag { 

public final static String dialogTag = "DISASTER_DIALOG";

public static boolean isDialogexist = false;

//ページマックス
public static int Maxpagenum = 0;

//ページ数設定
public static int pagenum = 0;

/**
 * Null until the matching setter runs. The setters keep the passed list itself, so a caller's
 * later changes show through the getters.
 */
private static ArrayList<String> titleTextList = null;
private static ArrayList<String> mainTextList = null;
private static ArrayList<String> subTextList = null;

public static ArrayList<String> getTitleTextList() {
	return titleTextList;
}

public static void setTitleTextList(ArrayList<String> titleTextList) {
	LocalFlag.titleTextList = titleTextList;
}

public static ArrayList<String> getMainTextList() {
	return mainTextList;
}

public static void setMainTextList(ArrayList<String> mainTextList) {
	LocalFlag.mainTextList = mainTextList;
}

public static ArrayList<String> getSubTextList() {
	return subTextList;
}

public static void setSubTextList(ArrayList<String> subTextList) {
	LocalFlag.subTextList = subTextList;
}



//ダミーデータ
public static String[] titleData = { "1ページ目",
								 	 "2ページ目",
								 	 "3ページ目",
								 	 "4ページ目"};
//ダミーデータ
public static String[] contentData = { "本文1",
									  "本文2",
									  "本文3",
									  "本文4"};
//ダミーデータ
public static String[] startDateData = { "本文1",
									  "本文2",
									  "本文3",
									  "本文4"};

public LocalFlag(){
	
}

/**
 * Instance method that writes the static Maxpagenum, so the value is seen through every instance.
 */
public void setMaxpagenum(int maxpagenum){
	Maxpagenum = maxpagenum;
}




/**
 * un indexes a four-entry array, so it must be 0 to 3 or an ArrayIndexOutOfBoundsException
 * follows. The same applies to the two setters below.
 */
public void setTitleData(int un,String str){
	titleData[un] = str;
}

public void setContentData(int un,String str){
	contentData[un] = str;
}


public void setStartDateData(int un,String str){
	startDateData[un] = str;
}

}
