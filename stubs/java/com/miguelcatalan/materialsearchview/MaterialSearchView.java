// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview): a search bar that covers the toolbar
// when its menu item is tapped, with a query box, filtered suggestions, and optional voice search.
package com.miguelcatalan.materialsearchview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MaterialSearchView extends FrameLayout {
    public static final int REQUEST_VOICE = 9999;

    private final EditText searchText;
    private final ImageButton backButton;
    private final ImageButton voiceButton;
    private final ImageButton clearButton;
    private final ListView suggestionsList;
    private final List<String> allSuggestions = new ArrayList<>();
    private final ArrayAdapter<String> suggestionAdapter;
    private OnQueryTextListener queryTextListener;
    private SearchViewListener searchViewListener;
    private boolean voiceSearch;
    private boolean open;
    private boolean submitting;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.WHITE);
        backButton = button(context, android.R.drawable.ic_menu_revert);
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setBackground(null);
        voiceButton = button(context, android.R.drawable.ic_btn_speak_now);
        clearButton = button(context, android.R.drawable.ic_menu_close_clear_cancel);
        bar.addView(backButton);
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(voiceButton);
        bar.addView(clearButton);
        suggestionsList = new ListView(context);
        suggestionsList.setBackgroundColor(Color.WHITE);
        suggestionAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        suggestionsList.setAdapter(suggestionAdapter);
        suggestionsList.setVisibility(GONE);
        column.addView(bar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        column.addView(suggestionsList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);

        backButton.setOnClickListener(v -> closeSearch());
        clearButton.setOnClickListener(v -> searchText.setText(""));
        voiceButton.setOnClickListener(v -> startVoice());
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submitQuery();
                return true;
            }
            return false;
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtons();
                filterSuggestions(s.toString());
                if (queryTextListener != null && !submitting) {
                    queryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateButtons();
    }

    private static ImageButton button(Context context, int icon) {
        ImageButton b = new ImageButton(context);
        b.setImageResource(icon);
        b.setBackground(null);
        return b;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setVoiceSearch(boolean voiceSearch) {
        this.voiceSearch = voiceSearch;
        updateButtons();
    }

    public void setCursorDrawable(int drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchText.setTextCursorDrawable(drawable);
        }
    }

    public void setEllipsize(boolean ellipsize) {
        searchText.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
    }

    public void setSuggestions(String[] suggestions) {
        allSuggestions.clear();
        if (suggestions != null) {
            allSuggestions.addAll(Arrays.asList(suggestions));
        }
        filterSuggestions(searchText.getText().toString());
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        suggestionsList.setOnItemClickListener(listener);
    }

    /**
     * Sets the text in the box; with submit true the query goes to onQueryTextSubmit at once.
     */
    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        if (query != null) {
            searchText.setSelection(searchText.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    /**
     * Tapping the item opens the search.
     */
    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void showSearch() {
        if (open) {
            return;
        }
        open = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        filterSuggestions(searchText.getText().toString());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(searchText, 0);
        }
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!open) {
            return;
        }
        open = false;
        searchText.setText("");
        suggestionsList.setVisibility(GONE);
        hideKeyboard();
        setVisibility(GONE);
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    private void submitQuery() {
        String query = searchText.getText().toString();
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // A listener that returns false leaves the handling to the view: the search closes.
        if (queryTextListener == null || !queryTextListener.onQueryTextSubmit(query)) {
            submitting = true;
            closeSearch();
            submitting = false;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
        }
    }

    private void filterSuggestions(String text) {
        suggestionAdapter.clear();
        for (String s : allSuggestions) {
            if (TextUtils.isEmpty(text) || s.toLowerCase().startsWith(text.toLowerCase())) {
                suggestionAdapter.add(s);
            }
        }
        suggestionAdapter.notifyDataSetChanged();
        suggestionsList.setVisibility(open && !suggestionAdapter.isEmpty() ? VISIBLE : GONE);
    }

    private void updateButtons() {
        boolean empty = searchText.length() == 0;
        clearButton.setVisibility(empty ? GONE : VISIBLE);
        voiceButton.setVisibility(empty && voiceSearch ? VISIBLE : GONE);
    }

    private void startVoice() {
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        ((Activity) getContext()).startActivityForResult(intent, REQUEST_VOICE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
