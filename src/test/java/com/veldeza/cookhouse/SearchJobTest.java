/*
 * Drives the search screen, its results screen, and the search history that SPUtil keeps as one
 * string of words, each followed by '#'. The first test checks the hot words, that the first of
 * them is the box's hint, and that clicking one saves it and opens the results for it. It also
 * checks that the word shows in the history on return. The second starts from a saved history and
 * presses enter on an empty box to search the hint. It checks that the word moves to the front
 * without repeating, then clears the history.
 */
package com.veldeza.cookhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.cookhouse.activity.UIFiltOrder;
import com.veldeza.cookhouse.activity.UISearch;
import com.veldeza.cookhouse.util.SPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search by a hot word, the results list, and the saved history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public final AppDriver driver = AppDriver.withShop();

    @Test
    public void hotWordListsItsItemsAndIsKeptInTheHistory() {
        Activity search = driver.start(new Intent(driver.app, UISearch.class));
        ViewGroup hot = search.findViewById(R.id.tag_hot);
        driver.waitFor("the hot words", () -> hot.getChildCount() > 0);
        // The hot words keep the backend's order, and the first, 酱鸭, is also the search box's
        // hint.
        assertEquals(Arrays.asList("酱鸭", "卤牛肉", "水饺", "酸梅汤", "桂花糕"), AppDriver.texts(hot));
        assertEquals("酱鸭", ((EditText) search.findViewById(R.id.et_search_name)).getHint().toString());
        // With no saved history the history block is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history).getVisibility());

        driver.click(AppDriver.child(hot, "卤牛肉"));
        // The word is saved, with a trailing '#', before the results screen opens.
        assertEquals("卤牛肉#", SPUtil.getHotHistory());
        Activity results = driver.next();
        assertTrue(results instanceof UIFiltOrder);
        assertEquals("卤牛肉", ((EditText) results.findViewById(R.id.et_search_name)).getText().toString());
        RecyclerView items = results.findViewById(R.id.recycler_view);
        driver.waitFor("the results", () -> items.getChildCount() > 0);
        assertEquals(Arrays.asList("五香卤牛肉"), names(items));

        driver.back(results);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals(Arrays.asList("卤牛肉"), AppDriver.texts(search.findViewById(R.id.tag_history)));
    }

    @Test
    public void historyKeepsTheNewestFirstWithoutRepeatsAndEnterOnAnEmptyBoxSearchesTheHint() {
        // The saved string runs oldest first, and the history shows it reversed, newest first.
        SPUtil.saveHotHistory("酱鸭#水饺#");
        Activity search = driver.start(new Intent(driver.app, UISearch.class));
        ViewGroup history = search.findViewById(R.id.tag_history);
        assertEquals(Arrays.asList("水饺", "酱鸭"), AppDriver.texts(history));
        driver.waitFor("the hot words", () -> ((ViewGroup) search.findViewById(R.id.tag_hot)).getChildCount() > 0);

        // Enter with the box empty searches the hint, 酱鸭, which is already in the history.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        driver.idle();
        Activity results = driver.next();
        assertEquals("酱鸭", results.getIntent().getStringExtra("name"));
        // The repeated word is moved to the end of the string instead of being added again, so it
        // shows first.
        assertEquals("水饺#酱鸭#", SPUtil.getHotHistory());
        driver.back(results);
        assertEquals(Arrays.asList("酱鸭", "水饺"), AppDriver.texts(history));

        driver.click(search.findViewById(R.id.tv_search_delete));
        // Clearing leaves an empty string and removes every history chip.
        assertEquals("", SPUtil.getHotHistory());
        assertEquals(0, history.getChildCount());
    }

    /**
     * Reads tv_name from each row the list has laid out, in order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }
}
