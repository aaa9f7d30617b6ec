/*
 * Checks how HeaderFooterAdapter numbers its rows when there are headers, data, footers and an
 * optional load-more row. A small subclass supplies five data items. Reflection sets the private
 * header, footer and load-more fields. The test then reads the count and the view type at each
 * position, including one past the end.
 */
package com.lorrivex.sunflower.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.recycler.adapter.BindingItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    /** Five data rows of layout 7 after two headers. */
    static class Rows extends HeaderFooterAdapter<BindingItem> {
        Rows() {
            // Five copies of one BindingItem lambda that returns 7, so every data row reports view
            // type 7.
            items = Collections.nCopies(5, (BindingItem) () -> 7);
        }

        @Override
        protected BindingItem getItem(int position) {
            // Adapter positions 2 to 6 map to items 0 to 4; the base class is expected to call
            // this only for data rows.
            return items.get(position - 2);
        }
    }

    @Test
    public void rowsRunHeadersDataFootersThenLoadMore() throws Exception {
        Rows rows = new Rows();
        set(rows, "headerCount", 2);
        set(rows, "footerCount", 1);
        set(rows, "loadMoreEnabled", true);

        // 2 headers + 5 items + 1 footer + 1 load-more row = 9.
        assertEquals(9, rows.getItemCount());
        // The i-th header has type −i (0, −1), the data rows have type 7, the footer −10000 and
        // load-more −10001. Position 9, one past the end, reports Integer.MIN_VALUE.
        int[] types = {0, -1, 7, 7, 7, 7, 7, -10000, -10001, Integer.MIN_VALUE};
        for (int position = 0; position < types.length; position++) {
            assertEquals("position " + position, types[position], rows.getItemViewType(position));
        }
        assertFalse(rows.isNormalPosition(0)); // header 0 has type 0
        assertTrue(rows.isNormalPosition(2));

        set(rows, "loadMoreEnabled", false);
        // Without load-more the count drops to 8, and position 8, which held load-more, now falls
        // outside and gives Integer.MIN_VALUE.
        assertEquals(8, rows.getItemCount());
        assertEquals(Integer.MIN_VALUE, rows.getItemViewType(8));
    }

    /** The counts are private and nothing in the files sets them: the test sets them directly. */
    private static void set(Object target, String name, Object value) throws Exception {
        // Looked up on HeaderFooterAdapter, not on Rows, because getDeclaredField does not see
        // fields declared in a superclass.
        Field field = HeaderFooterAdapter.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
