/*
 * Lists every time zone ID known to the Java runtime with its display name and current local time,
 * and lets the user narrow the list from a search field in the toolbar. onCreate binds the views
 * and the toolbar first, then initParams builds one TimeZoneModel per ID, getting each zone's time
 * from displayTimeZoneResult, which also overwrites the two header text views on every call. Each
 * change to the query filters the activity's full model list and hands the result to the inner
 * adapter. The adapter edits its own copy step by step with removal, insertion and move
 * notifications, so the RecyclerView can animate each change. The keyboard is hidden when leaving
 * through the up button and again on destroy.
 */
package com.garretor.smarttools.tool;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.torlarex.apptools.text.TextViewLight;
import com.torlarex.apptools.text.TextViewMedium;
import com.torlarex.apptools.text.TextViewRegular;
import com.torlarex.apptools.views.rippleview.RippleView;
import com.garretor.smarttools.R;
import com.garretor.smarttools.timezone.TimeZoneModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class WorldTimeZoneSelectActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {
    RecyclerView recyclerView;
    private TimeZoneSelectAdapter mAdapter;
    /**
     * Full, unfiltered list that is only built in initParams, so every filter pass starts again
     * from all zones.
     */
    private List<TimeZoneModel> mModels;
    Toolbar toolbar;

    TextViewRegular tvGmtMonth;
    TextViewRegular tvGmtTime;

    /**
     * Set from the "is_from_flag" intent extra, defaulting to true when the extra is absent.
     */
    boolean isFromFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_tool_world_time_zone_select);
        // Must run before initParams, because displayTimeZoneResult writes to tvGmtMonth and
        // tvGmtTime.
        findAllViewByIds();
        setToolBarProperties();
        changeStatusBarColors();
        initParams();
    }

    private void findAllViewByIds() {
        tvGmtMonth = findViewById(R.id.tv_gmt_month);
        tvGmtTime = findViewById(R.id.tv_gmt_time);
        toolbar = findViewById(R.id.tool_bar);
        recyclerView = findViewById(R.id.rec_time_zone);
    }

    private void setToolBarProperties() {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it is not null
        // here.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setTitle(getResources().getString(R.string.world_time_text));
    }

    private void initParams() {
        isFromFlag = getIntent().getBooleanExtra("is_from_flag", true);
        String[] ids = TimeZone.getAvailableIDs();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mModels = new ArrayList<>();
        // One model per ID, in the order the runtime returns them; since each call rewrites the
        // header views, they end up showing the date and time of the last ID.
        for (String id : ids) {
            mModels.add(new TimeZoneModel(id, TimeZone.getTimeZone(id)
                    .getDisplayName(), displayTimeZoneResult(id)));
        }
        mAdapter = new TimeZoneSelectAdapter(this, mModels);
        recyclerView.setAdapter(mAdapter);
    }

    private void changeStatusBarColors() {
        // Window.setStatusBarColor only exists from API 21, so older devices keep the theme's
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.purple_dark));
        }
    }

    private String displayTimeZoneResult(String strTimeZone) {
        // Returned unchanged only when a parse below throws ParseException.
        String strTime = "00:00 A.M";
        try {
            Date date = new Date();
            SimpleDateFormat sdfDayDateMonthYear = new SimpleDateFormat("EEEE, dd-MMMM-yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("h:mm a");
            TimeZone timeZone = TimeZone.getTimeZone(strTimeZone);
            sdfDayDateMonthYear.setTimeZone(timeZone);
            sdfTime.setTimeZone(timeZone);
            // Formats the current instant in the target zone, for example as "3:05 PM", then
            // parses that text back into a Date on the epoch day; formatting it again gives the
            // same "3:05 PM".
            Date todayRef = sdfTime.parse(sdfTime.format(date));
            // Shows the weekday and the day-month-year of the current instant in this zone, using
            // the same format-parse-format round trip.
            tvGmtMonth.setText(sdfDayDateMonthYear.format(sdfDayDateMonthYear.parse(sdfDayDateMonthYear.format(date))));
            tvGmtTime.setText(sdfTime.format(todayRef));
            strTime = sdfTime.format(todayRef);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Shows the search field expanded and focused rather than as a collapsed icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            searchView.setIconifiedByDefault(false);
            searchView.requestFocus();
        }
        // Routes every edit of the query to onQueryTextChange.
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            hideKeyboard();
            finish();
        }
        // The up action still reaches super after finish has been called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already runs on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final List<TimeZoneModel> filteredModelList = filter(mModels, newText);
        mAdapter.animateTo(filteredModelList);
        // Jumps back to the top so the first match is visible after the list changes.
        recyclerView.scrollToPosition(0);
        return true;
    }

    private List<TimeZoneModel> filter(List<TimeZoneModel> models, String query) {
        // Lowercasing both the query and the fields makes the match case-insensitive in the
        // default locale; an empty query keeps every model, because contains("") is true.
        query = query.toLowerCase();

        final List<TimeZoneModel> filteredModelList = new ArrayList<>();
        for (TimeZoneModel model : models) {
            final String textUnitName = model.getTimeZoneName().toLowerCase();
            final String textUnitId = model.getTimeZoneId().toLowerCase();
            if (textUnitName.contains(query) || textUnitId.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    protected void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from.
        if (null != focusedView) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    //==== Inner Class TimeZoneSelectAdapter
    class TimeZoneSelectAdapter extends RecyclerView.Adapter<TimeZoneViewHolder> {
        private final LayoutInflater mInflater;
        private final List<TimeZoneModel> mModels;

        /**
         * Receives the activity's full list at creation; later changes arrive only through
         * animateTo.
         */
        public TimeZoneSelectAdapter(Context context, List<TimeZoneModel> models) {
            mInflater = LayoutInflater.from(context);
            // Copies the list so that removals, insertions and moves here never change the
            // activity's mModels.
            mModels = new ArrayList<>(models);
        }

        @Override
        public TimeZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = mInflater.inflate(R.layout.row_world_time_zone_select, parent, false);
            return new TimeZoneViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TimeZoneViewHolder holder, int position) {
            final TimeZoneModel model = mModels.get(position);
            holder.bind(model);
        }

        @Override
        public int getItemCount() {
            return mModels.size();
        }

        /**
         * Runs removals, then additions, then moves, each sending its own notification. Example:
         * current [A,B,C], new [C,A]; the removal step drops B, giving [A,C], no additions follow,
         * and the move step at target 1 finds A at 0 and moves it, giving [C,A].
         */
        public void animateTo(List<TimeZoneModel> models) {
            applyAndAnimateRemovals(models);
            applyAndAnimateAdditions(models);
            applyAndAnimateMovedItems(models);
        }

        private void applyAndAnimateRemovals(List<TimeZoneModel> newModels) {
            // Walks backwards so that removing index i does not shift the indexes still to be
            // visited.
            for (int i = mModels.size() - 1; i >= 0; i--) {
                final TimeZoneModel model = mModels.get(i);
                // contains, like indexOf below, compares models with TimeZoneModel.equals.
                if (!newModels.contains(model)) {
                    removeItem(i);
                }
            }
        }

        private void applyAndAnimateAdditions(List<TimeZoneModel> newModels) {
            for (int i = 0, count = newModels.size(); i < count; i++) {
                final TimeZoneModel model = newModels.get(i);
                if (!mModels.contains(model)) {
                    // Inserts at the model's index in the new list; any items left out of order
                    // are corrected by the move step.
                    addItem(i, model);
                }
            }
        }

        private void applyAndAnimateMovedItems(List<TimeZoneModel> newModels) {
            for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
                final TimeZoneModel model = newModels.get(toPosition);
                final int fromPosition = mModels.indexOf(model);
                // Skips models that are already at their target position.
                if (fromPosition >= 0 && fromPosition != toPosition) {
                    moveItem(fromPosition, toPosition);
                }
            }
        }

        public TimeZoneModel removeItem(int position) {
            final TimeZoneModel model = mModels.remove(position);
            notifyItemRemoved(position);
            return model;
        }

        public void addItem(int position, TimeZoneModel model) {
            mModels.add(position, model);
            notifyItemInserted(position);
        }

        public void moveItem(int fromPosition, int toPosition) {
            final TimeZoneModel model = mModels.remove(fromPosition);
            mModels.add(toPosition, model);
            // Notifies only after the list edit, so the adapter's positions already match the move
            // it reports.
            notifyItemMoved(fromPosition, toPosition);
        }
    }


    //==== Inner Class TimeZoneViewHolder
    class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        final RippleView rvParent;
        final TextViewLight tvTzName;
        final TextViewRegular tvTzId;
        final TextViewMedium tvTzTime;
        /**
         * Unlike the other views, this field is not final.
         */
        TextViewLight tvCountryHead;

        public TimeZoneViewHolder(View itemView) {
            super(itemView);
            rvParent = itemView.findViewById(R.id.rv_time_zone_row_parent);
            tvTzId = itemView.findViewById(R.id.tv_row_tz_id);
            tvTzName = itemView.findViewById(R.id.tv_row_tz_name);
            tvTzTime = itemView.findViewById(R.id.tv_row_time);
            tvCountryHead = itemView.findViewById(R.id.tv_country_head);
        }

        public void bind(TimeZoneModel model) {
            tvTzId.setText(model.getTimeZoneId());
            // The header letter is the uppercased first character of the ID, so the ID must not be
            // empty.
            tvCountryHead.setText(model.getTimeZoneId().substring(0, 1).toUpperCase());
            tvTzName.setText(model.getTimeZoneName());
            tvTzTime.setText(model.getTimeZoneTime());
        }
    }
}
