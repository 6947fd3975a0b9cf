/*
 * Runs 35 distinct keyword searches, then repeats two of them, and reads the suggestions that a
 * newly opened search screen offers. It reuses SearchTest's helpers and resets the singletons
 * after each test.
 */
package cn.lorvarex.holidaymarket.activities.search;

import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;

import cn.lorvarex.holidaymarket.AppTestRunner;
import cn.lorvarex.holidaymarket.AppTestSupport;
import cn.lorvarex.holidaymarket.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/**
 * The search history rule: each keyword kept once, offered newest first, at most the last 30.
 */
@RunWith(AppTestRunner.class)
public class SearchRulesTest {

    @After
    public void tearDown() throws Exception {
        AppTestSupport.resetSingletons();
    }

    @Test
    public void historyKeepsEachKeywordOnceNewestFirstAndOffersTheLast30() {
        SearchActivity search = SearchTest.openSearch();
        for (int i = 1; i <= 35; i++) {
            SearchTest.search(search, "词" + i);
        }
        SearchTest.search(search, "词35");
        SearchTest.search(search, "词1");

        ListAdapter history = ((AutoCompleteTextView) SearchTest.openSearch().findViewById(R.id.act_search_sort)).getAdapter();
        // 35 distinct keywords leave 词6 to 词35 as the last 30. Newest first puts 词35 at index 0
        // and 词6 at index 29, and repeating 词35 and 词1 must change neither.
        assertEquals(30, history.getCount());
        assertEquals("词35", history.getItem(0));
        assertEquals("词6", history.getItem(29));
    }
}
