/*
 * Robolectric tests that add, edit and delete delivery addresses by driving ManagementAddress,
 * UIRedactSite and UIAddDeliveryAddress through AppDriver against a local shop server. Each test
 * checks the result twice: on screen, and in the logged-in user's address list in the server's
 * Store. Store reads and writes happen inside synchronized (store) because the server answers
 * requests on other threads.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.ManagementAddress;
import com.veldeza.cookhouse.activity.UIAddDeliveryAddress;
import com.veldeza.cookhouse.activity.UIRedactSite;

import cookhouse.backend.Store;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add, edit and delete delivery addresses from "My → addresses". */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    /**
     * JUnit builds a new driver for each test, so every test gets its own server, port and saved
     * shop, and after() tears them down.
     */
    @Rule
    public final AppDriver driver = AppDriver.withShop();
    private Store store;
    private Store.User user;

    @Before
    public void setUp() {
        store = driver.server.store();
        // logIn returns the Store's own user object, so changes the server makes to its addresses
        // are visible here.
        user = driver.logIn("13800000001");
    }

    @Test
    public void addressIsAddedWithThePlacePicker() {
        Activity addresses = driver.start(new Intent(driver.app, ManagementAddress.class));
        // The list starts empty, which is what lets the later size check expect exactly one
        // address.
        driver.waitFor("the empty list", () -> AppDriver.texts(addresses).contains("暂无收货地址"));
        driver.click(addresses.findViewById(R.id.bt_site));
        // next opens the screen the click started and stops the addresses screen behind it, unless
        // the new screen is translucent.
        Activity edit = driver.next();
        assertTrue(edit instanceof UIRedactSite);
        ((EditText) edit.findViewById(R.id.consignee_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.consignee_phone)).setText("13800000009");
        driver.click(edit.findViewById(R.id.consignee_site_select));

        Activity map = driver.next();
        assertTrue(map instanceof UIAddDeliveryAddress);
        RecyclerView places = map.findViewById(R.id.location_linked);
        // The places arrive from a background call, so the row may not exist yet when the map
        // screen opens.
        driver.waitFor("the places", () -> AppDriver.row(places, "江宁万达广场") != null);
        driver.click(AppDriver.row(places, "江宁万达广场"));
        // Tapping a place finishes the map screen by itself. back then skips pressing back,
        // restarts the edit screen and hands it the result carrying the place.
        assertTrue(map.isFinishing());
        driver.back(map);
        assertTrue(AppDriver.texts(edit).contains("江宁万达广场"));
        ((TextView) edit.findViewById(R.id.consignee_detailed_address)).setText("1栋101");
        driver.click(edit.findViewById(R.id.consignee_save));

        // The edit screen finishes only after the server answers the save, so the store check
        // below can run right after this wait.
        driver.waitFor("the saved address", edit::isFinishing);
        synchronized (store) {
            assertEquals(1, user.addresses.size());
            Store.Address address = user.addresses.get(0);
            // The new address gets kind 2, the same kind the second test seeds by hand.
            assertEquals(2, address.kind);
            assertEquals("李四", address.name);
            assertEquals("13800000009", address.mobile);
            assertEquals("江宁万达广场", address.address);
            assertEquals("1栋101", address.house_number);
            // The coordinates come from the picked place, so only their presence is checked, not
            // their values.
            assertTrue(address.lat.length() > 0 && address.lng.length() > 0);
        }
        driver.back(edit);
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        // The row joins the address and the house number with two spaces, so the match has to use
        // that exact text.
        driver.waitFor("the new address", () -> AppDriver.row(list, "江宁万达广场  1栋101") != null);
        assertTrue(AppDriver.texts(addresses).contains("李四"));
    }

    @Test
    public void addressIsEditedThenDeleted() {
        // The address is seeded before the screen opens, so the list's first load already contains
        // it.
        synchronized (store) {
            Store.Address address = new Store.Address();
            address.addr_id = store.nextId();
            address.kind = 2;
            address.name = "王五";
            address.mobile = "13800000008";
            address.address = "南京南站";
            address.house_number = "2号口";
            address.lng = "118.79";
            address.lat = "31.97";
            user.addresses.add(address);
        }
        Activity addresses = driver.start(new Intent(driver.app, ManagementAddress.class));
        RecyclerView list = addresses.findViewById(R.id.rv_address);
        driver.waitFor("the address", () -> AppDriver.row(list, "王五") != null);
        // The arrow in the row opens the edit screen for that address.
        driver.click(AppDriver.row(list, "王五").findViewById(R.id.img_goto));

        Activity edit = driver.next();
        assertTrue(edit instanceof UIRedactSite);
        EditText name = edit.findViewById(R.id.consignee_name);
        // The edit screen is filled from the chosen address.
        assertEquals("王五", name.getText().toString());
        name.setText("王小五");
        driver.click(edit.findViewById(R.id.consignee_save));
        driver.waitFor("the changed address", edit::isFinishing);
        synchronized (store) {
            assertEquals(1, user.addresses.size());
            assertEquals("王小五", user.addresses.get(0).name);
            // The address text survives the rename, which shows that saving resends the unchanged
            // fields.
            assertEquals("南京南站", user.addresses.get(0).address);
        }
        driver.back(edit);
        driver.waitFor("the new name", () -> AppDriver.row(list, "王小五") != null);

        // A long press opens the confirm dialog, which ShadowDialog reports as the latest.
        AppDriver.row(list, "王小五").performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        driver.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        driver.waitFor("the empty list", () -> AppDriver.texts(addresses).contains("暂无收货地址"));
        // The toast is read only after the list has emptied, so it belongs to the delete.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (store) {
            assertTrue(user.addresses.isEmpty());
        }
    }
}
