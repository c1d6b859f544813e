/*
 * Fills the contacts provider with one contact that has only a company name, a work address and a
 * work phone, then opens the contacts list. Tapping the phone number must raise a dialog because
 * no place matches it. Tapping the address must leave two geocoding requests in total and list
 * both the area and the tower.
 */
package jp.ne.taldevo.drivelocator;

import android.app.Activity;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static jp.ne.taldevo.drivelocator.ContactsTest.put;
import static jp.ne.taldevo.drivelocator.ContactsTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The contacts' rules: a contact known by its company only, a number that finds nothing, an address that finds several places. */
@RunWith(RobolectricTestRunner.class)
public class ContactsRulesTest {

    @Test
    public void companyContactsNumberFindsNothingThenItsAddressListsEveryPlace() throws Exception {
        // The rows are static and shared with ContactsTest, so they are cleared before the
        // provider is registered and filled.
        ContactsTest.Contacts.rows.clear();
        Robolectric.setupContentProvider(ContactsTest.Contacts.class, ContactsContract.AUTHORITY);
        put("7", Organization.CONTENT_ITEM_TYPE, "data1", "サンプル商事");
        // Each value follows its column name, so prefecture, ward and street go into data8, data7
        // and data4.
        put("7", StructuredPostal.CONTENT_ITEM_TYPE, "data2", StructuredPostal.TYPE_WORK, "data8", "東京都", "data7", "港区", "data4", "芝公園4丁目");
        put("7", Phone.CONTENT_ITEM_TYPE, "data2", Phone.TYPE_WORK, "data1", "03-9999-0000");
        Activity main = ContactsTest.openContacts();
        assertTrue(TestHost.texts(main.getWindow().getDecorView()).contains("サンプル商事"));
        // Row 0 is the heading, so row 1 is the company contact.
        tapRow(main, 1);

        tapRow(main, 3); // the number, under the heading 電話番号: no place has it
        // The dialog must still be open here. Dismissing it lets the next tap reach the list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        tapRow(main, 1); // the address: the area and the tower there
        assertEquals(2, TestHost.start().received("/app/prem/gw/geocoding/").size());
        List<String> list = TestHost.texts(TestHost.find(main, "CUSTOM_LISTVIEW"));
        assertTrue(list.toString(), list.containsAll(List.of("港区芝公園", "東京タワー")));
    }
}
