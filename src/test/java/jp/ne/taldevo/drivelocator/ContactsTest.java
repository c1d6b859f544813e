/*
 * Supplies a ContentProvider that answers contact queries from a static row list, helpers to add
 * rows and open the contacts screen, and one test that opens a contact and searches its address.
 * Each test clears the rows, registers the provider under the contacts authority, adds rows with
 * put, and then opens the screen, so the app reads exactly those rows. The test checks the heading
 * and name in the list, the joined address and spaced phone number in the detail, the keyword sent
 * to geocoding, and the place shown.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts as destinations: the device's contacts listed, one opened, its address searched. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** The device's contacts: data rows (name, phone, postal address) of each contact, as the contacts provider answers them. */
    public static class Contacts extends ContentProvider {
        /**
         * Static and shared by every test in the process, so each test clears it before adding
         * rows.
         */
        static final List<ContentValues> rows = new ArrayList<>();
        /**
         * The column set of every cursor returned. A column that a row lacks comes back as null.
         */
        static final String[] COLUMNS = {"contact_id", "mimetype", "display_name", "data1", "data2", "data3", "data4", "data7", "data8", "data9"};

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            // URIs ending in /phones or /postals keep only that type. Any other path, such as the
            // general data URI, returns rows of every type.
            String mime = path.endsWith("/phones") ? Phone.CONTENT_ITEM_TYPE : path.endsWith("/postals") ? StructuredPostal.CONTENT_ITEM_TYPE : null;
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            for (ContentValues v : rows) {
                // Only the selection's first word is used, as the column, and only args[0], as its
                // value. For example, "contact_id = ?" with {"1"} keeps contact 1's rows. A null
                // selection keeps every row of the chosen type.
                if ((mime == null || mime.equals(v.get("mimetype"))) && (selection == null || args[0].equals(v.getAsString(selection.split(" ")[0])))) {
                    Object[] row = new Object[COLUMNS.length];
                    for (int i = 0; i < row.length; i++) row[i] = v.get(COLUMNS[i]);
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Keeps the values object itself and returns the same URI it was given.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return uri; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Arguments alternate column, value. Each value is stored as its String.valueOf text, so an
     * int type constant is stored as its number in text.
     */
    static void put(String id, String mime, Object... columnsAndValues) {
        ContentValues v = new ContentValues();
        v.put("contact_id", id);
        v.put("mimetype", mime);
        for (int i = 0; i < columnsAndValues.length; i += 2) v.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        // Goes through the resolver, so the row reaches whichever provider is registered for the
        // contacts authority.
        org.robolectric.RuntimeEnvironment.getApplication().getContentResolver().insert(ContactsContract.Data.CONTENT_URI, v);
    }

    /** Opens the search menu's contacts (INP_SRCH-008) with the contacts put in the provider. */
    static Activity openContacts() throws Exception {
        Activity main = TestHost.launch(false);
        TestHost.find(main, "BTN_MAPD003_MENU_SEARCH").performClick();
        TestHost.idle(1000);
        TestHost.find(main, "BTN_MENU002_SEARCH_ADDRESS_BOOK").performClick();
        TestHost.idle(1000);
        return main;
    }

    static void tapRow(Activity main, int position) throws InterruptedException {
        shadowOf((ListView) TestHost.find(main, "CUSTOM_LISTVIEW")).performItemClick(position);
        // The condition never holds, so the wait lasts as long as await allows, giving the tap's
        // work and requests time to finish.
        SearchTest.await(() -> false);
    }

    @Test
    public void contactsAddressOpensThePlaceFoundThere() throws Exception {
        Contacts.rows.clear();
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        put("1", StructuredName.CONTENT_ITEM_TYPE, "display_name", "新宿 花子", "data9", "シンジュク", "data7", "ハナコ");
        put("1", StructuredPostal.CONTENT_ITEM_TYPE, "data2", StructuredPostal.TYPE_HOME, "data8", "東京都", "data7", "新宿区", "data4", "新宿3丁目");
        put("1", Phone.CONTENT_ITEM_TYPE, "data2", Phone.TYPE_MOBILE, "data1", "090-0000-0001");
        Activity main = openContacts();
        // "さ" is the list heading the contact's name is filed under.
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).containsAll(List.of("さ", "新宿 花子")));

        tapRow(main, 1); // the contact, under its heading
        List<String> detail = TestHost.texts(main.getWindow().getDecorView());
        // The address parts are shown joined, and the phone number is shown with spaces in place
        // of hyphens.
        assertTrue(detail.toString(), detail.containsAll(List.of("東京都新宿区新宿3丁目", "090 0000 0001")));

        tapRow(main, 1); // its address, under the heading 住所
        // The joined address is the keyword sent in the geocoding request.
        assertTrue(TestHost.start().received("/app/prem/gw/geocoding/").toString().contains("<keyword>東京都新宿区新宿3丁目</keyword>"));
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).containsAll(List.of("新宿駅", "03-0000-0003", "ここへ行く")));
    }
}
