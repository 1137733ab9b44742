package com.ixlerio.im.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ixlerio.im.DB.DBInterface;
import com.ixlerio.im.DB.entity.UserEntity;
import com.ixlerio.im.R;
import com.ixlerio.im.ui.base.IMBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searches the stored contacts by name as the user types.
 */
public class SearchActivity extends IMBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_search);
        EditText query = new EditText(this);
        query.setId(R.id.search_query);
        ListView results = new ListView(this);
        ArrayAdapter<UserEntity> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        results.setAdapter(adapter);
        baseRoot.addView(query);
        baseRoot.addView(results);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim().toLowerCase(Locale.ROOT);
                List<UserEntity> found = new ArrayList<>();
                if (!text.isEmpty()) {
                    for (UserEntity user : DBInterface.instance().loadAllUsers()) {
                        if (String.valueOf(user.getMainName()).toLowerCase(Locale.ROOT).contains(text)) {
                            found.add(user);
                        }
                    }
                }
                adapter.clear();
                adapter.addAll(found);
            }
        });
    }
}
