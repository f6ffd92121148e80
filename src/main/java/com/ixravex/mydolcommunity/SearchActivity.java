package com.ixravex.mydolcommunity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ixravex.mydolcommunity.fragment.PostSearchFragment;
import com.ixravex.mydolcommunity.fragment.TagSearchFragment;
import com.ixravex.mydolcommunity.fragment.UserSearchFragment;
import com.ixravex.mydolcommunity.search.SearchHistoryHelper;

/**
 * Search screen for the word in "tag": the toolbar's drop-down switches between the posts, the
 * tags and the users found for it. The word is kept in the search history. The rows' events
 * (open a post, a profile, a post's menu) are handled as on the hashtag screen.
 */
public class SearchActivity extends HashtagActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Read by setupViews, showTab and the history save, so it must be set before setupViews runs.
     */
    String tag;

    /**
     * -1 matches no tab, so the first showTab always builds a fragment.
     */
    private int currentTab = -1;

    void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        setTitle(tag);

        // The word is written to the history once for each setupViews call.
        saveSearchHistory();

        // The order of these titles must match the positions in showTab: posts, tags, users.
        ArrayAdapter<String> tabAdapter = new ArrayAdapter<String>(this, R.layout.actionbar_dropdown_title,
                new String[] {getString(R.string.search_posts), getString(R.string.tag), getString(R.string.nickname)});
        tabAdapter.setDropDownViewResource(R.layout.actionbar_dropdown_item);
        Spinner spinner = (Spinner) findViewById(R.id.spinner);
        spinner.setAdapter(tabAdapter);
        // The spinner reports its first selection, position 0, after layout; the check in showTab
        // turns that into a no-op after showTab(0).
        spinner.setOnItemSelectedListener(this);
        spinner.setVisibility(View.VISIBLE);

        showTab(0);
    }

    /* 0: posts with the word, 1: tags, 2: users. */
    void showTab(int position) {
        if (position == currentTab) {
            return;
        }
        // currentTab is set before the fragment is built, so a repeated selection never replaces
        // the fragment twice.
        currentTab = position;

        Bundle args = new Bundle();
        args.putString("tag", tag);
        Fragment fragment;
        if (position == 1) {
            fragment = TagSearchFragment.builder().arg(args).build();
        } else if (position == 2) {
            fragment = UserSearchFragment.builder().arg(args).build();
        } else {
            // Any position other than 1 or 2 falls back to the post search, which takes tag
            // directly instead of a bundle.
            fragment = PostSearchFragment.builder().tag(tag).build();
        }
        // Allows a tab switch after the state was saved, at the risk of losing it on recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "SearchFragment").commitAllowingStateLoss();
    }

    void navigateBack() {
        finish();
    }

    void saveSearchHistory() {
        new SearchHistoryHelper(getApplicationContext()).saveSearch(tag);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showTab(position);
    }

    /**
     * Nothing to do: the last tab shown stays.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
