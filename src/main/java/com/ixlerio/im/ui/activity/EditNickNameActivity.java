package com.ixlerio.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixlerio.im.R;
import com.ixlerio.im.ui.base.IMBaseActivity;

/**
 * Edits the nickname given as "nickname" and returns the new one under the same key.
 */
public class EditNickNameActivity extends IMBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.im_nickname);
        EditText name = new EditText(this);
        name.setId(R.id.et_nickname);
        name.setText(getIntent().getStringExtra("nickname"));
        Button save = new Button(this);
        save.setId(R.id.btn_save_nickname);
        save.setText(R.string.save);
        save.setOnClickListener(v -> {
            String text = name.getText().toString().trim();
            if (text.isEmpty()) {
                name.setError(getString(R.string.im_nickname));
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("nickname", text));
            finish();
        });
        baseRoot.addView(name);
        baseRoot.addView(save);
    }
}
