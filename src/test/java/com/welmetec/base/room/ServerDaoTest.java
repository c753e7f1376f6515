/*
 * Writes server, product, protocol and flow-card rows through the app's shared Room database, then
 * reads them back through a second database built over the same file, so what the screens cache is
 * shown to be kept on disk. afterRestart finds the shared database's file and opens a new
 * ServerDatabase on it. read turns each LiveData query into a value by observing it and running
 * the Robolectric main looper until an answer comes. Each test clears a table before inserting
 * into it, so rows left by other tests don't change the compared lists.
 */
package com.welmetec.base.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.welmetec.base.model.FlowCardModel;
import com.welmetec.base.model.Google24hvpnProductModel;
import com.welmetec.base.model.Protocol24hvpnModel;
import com.welmetec.base.model.Server24hvpnCountryNodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rows the screens cache (jobs 4, 11, 12, 13) survive a restart: a new database over the same file. */
@RunWith(RobolectricTestRunner.class)
public class ServerDaoTest {
    /**
     * The app's own database; every write in these tests goes through this instance.
     */
    private final ServerDao dao = Room.Companion.getDb().getServerDao();

    private static ServerDao afterRestart() {
        // Opening the writable database makes sure the file exists, and its path becomes the name
        // of the second database, so both read the same file.
        String file = Room.Companion.getDb().getOpenHelper().getWritableDatabase().getPath();
        // A separately built RoomDatabase has its own open helper and objects, so whatever it
        // returns has been read back from the file.
        return androidx.room.Room.databaseBuilder(RuntimeEnvironment.getApplication(), ServerDatabase.class, file)
                .allowMainThreadQueries().build().getServerDao();
    }

    /** Reads a LiveData as a screen does: observes it and lets the query's answer arrive. */
    @SuppressWarnings("unchecked")
    private static <T> T read(LiveData<T> data) throws InterruptedException {
        // A private marker tells "no answer yet" apart from an answer of null, so a query that
        // finds no row still ends the wait and reads as null.
        Object none = new Object();
        // A one-slot array, because the lambda can only capture effectively final locals.
        Object[] box = {none};
        data.observeForever(value -> box[0] = value);
        // At most 500 rounds of about 10 ms, roughly 5 s. If nothing arrives, the marker itself is
        // returned and the caller's assertion fails.
        for (int i = 0; i < 500 && box[0] == none; i++) {
            // LiveData hands the background query's result to the main looper, so that looper must
            // run before the observer sees it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) box[0];
    }

    /**
     * Most fields come from the id. For example, server(2, …) has 702 as its second field and "US
     * 2" and "City 2" as its texts. getServer(702) below finds that row by the 700 + id field.
     */
    private static Server24hvpnCountryNodeModel server(int id, int listType, String group, String host) {
        return new Server24hvpnCountryNodeModel(id, 700 + id, "us", "US " + id, "City " + id, false, 1, listType,
                group, true, id % 3, "443", host, 10);
    }

    @Test
    public void theServerListByGroupAndTheSelectedServerSurviveARestart() throws Exception {
        // Two list types, two groups and one null host, so both group order and a null column are
        // checked after the reload.
        List<Server24hvpnCountryNodeModel> servers = Arrays.asList(
                server(1, 0, "Free", "127.0.0.1"), server(2, 1, "Premium", "127.0.0.2"), server(3, 1, "Premium", null));
        dao.deleteAll();
        // Row 9 must be gone from the reloaded list, which shows that deleteAll emptied the table
        // before the new list was written.
        dao.insert(Collections.singletonList(server(9, 0, "Old", "127.0.0.9")));
        dao.deleteAll(); // a refresh replaces the list, as the screens write it
        dao.insert(servers);

        ServerDao fresh = afterRestart();

        assertEquals(servers, read(fresh.loadFastServerList())); // same rows, same order (positions)
        // 702 belongs to server(2, …), which is at index 1 of the list.
        assertEquals(servers.get(1), read(fresh.getServer(702)));
        assertNull(read(fresh.getServer(-100))); // the unset selectserverid: home falls back to the list
    }

    @Test
    public void productsProtocolsAndFlowCardsSurviveARestart() throws Exception {
        // The second product has nulls where the first has "" and 1, so the comparison also checks
        // that nulls are kept and not turned into defaults.
        List<Google24hvpnProductModel> products = Arrays.asList(
                new Google24hvpnProductModel("g1", "sub_month", "1", "Month", "9.99", "9.99", "", "0", true, "month", "", "1", 1),
                new Google24hvpnProductModel("g2", "sub_year", "2", "Year", "99.99", "59.99", "best", "40", false, "year", null, "12", null));
        // Built with setters and checked field by field at the end rather than compared whole.
        Protocol24hvpnModel protocol = new Protocol24hvpnModel();
        protocol.setProtocolId(2);
        protocol.setProtocolName("IKEv2");
        protocol.setSelectStatus(1);
        // The second card leaves its nullable fields null.
        List<FlowCardModel> cards = Arrays.asList(new FlowCardModel(1, 100, 1, "100MB", 50, "2024-01-01", true),
                new FlowCardModel(2, 200, null, "200MB", null, null, false));
        dao.deleteAllProduct();
        dao.insertProduct(products);
        dao.deleteAllProtocol();
        dao.insertProtocolList(Collections.singletonList(protocol));
        dao.deleteFlow();
        dao.insertFlow(cards);

        ServerDao fresh = afterRestart();

        // Passes only if the models compare by value and the query returns the rows in the order
        // they were inserted.
        assertEquals(products, read(fresh.faseProductList()));
        List<Protocol24hvpnModel> protocols = read(fresh.getProtocolList());
        assertEquals(1, protocols.size());
        assertEquals(2, protocols.get(0).getProtocolId());
        assertEquals("IKEv2", protocols.get(0).getProtocolName());
        assertEquals(1, protocols.get(0).getSelectStatus());
        assertEquals(cards, read(fresh.getFlowData()));
    }
}
