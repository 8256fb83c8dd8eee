/*
 * Opens the time-zone picker and checks four things: the list has one row per zone ID the JVM
 * reports, the GMT header shows a weekday, date and 12-hour time, the toolbar search narrows the
 * rows, and clearing the search restores the full list.
 */
package com.garretor.smarttools.tool;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.garretor.smarttools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorldTimeZoneSelectActivityTest {

    @Test
    public void listsEveryZoneAndSearchNarrowsIt() {
        WorldTimeZoneSelectActivity activity =
                Robolectric.buildActivity(WorldTimeZoneSelectActivity.class).setup().get();
        // Idling lets any posted list setup finish before the adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rec_time_zone);
        // Matching TimeZone.getAvailableIDs() checks that no zone is dropped or repeated.
        int all = TimeZone.getAvailableIDs().length;
        assertEquals(all, list.getAdapter().getItemCount());
        assertTrue(((TextView) activity.findViewById(R.id.tv_gmt_month)).getText().toString()
                .matches("\\w+, \\d\\d-\\w+-\\d{4}"));
        assertTrue(((TextView) activity.findViewById(R.id.tv_gmt_time)).getText().toString()
                .matches("\\d{1,2}:\\d\\d [AP]M"));

        Toolbar toolbar = activity.findViewById(R.id.tool_bar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // submit is false, so the query is only typed, not submitted, and filtering follows the
        // text change. The lower-case query still matches Asia/Kolkata, and exactly one ID
        // contains it.
        search.setQuery("kolkata", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Asia/Kolkata", ((TextView) row.itemView.findViewById(R.id.tv_row_tz_id)).getText().toString());
        // The row's head letter is the first letter of its zone ID.
        assertEquals("A", ((TextView) row.itemView.findViewById(R.id.tv_country_head)).getText().toString());
        assertTrue(((TextView) row.itemView.findViewById(R.id.tv_row_time)).getText().toString()
                .matches("\\d{1,2}:\\d\\d [AP]M"));

        // An empty query brings back every zone.
        search.setQuery("", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(all, list.getAdapter().getItemCount());
    }
}
