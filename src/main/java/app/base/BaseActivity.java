package app.base;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixlerio.app.R;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {
    public Unbinder binder;

    /**
     * Returns "null error" for null. Text starting with "failed to connect to", in any letter
     * case, becomes the localized failed_to_connect_to_a string formatted with host; e.g. "Failed
     * to connect to x" gives that string. Any other text is returned unchanged.
     */
    public static String getErrorMessage(Context context, String error, String host) {
        if (error == null) {
            return "null error";
        }
        return error.toLowerCase().startsWith("failed to connect to") ? context.getString(R.string.failed_to_connect_to_a, new Object[]{host}) : error;
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData(Bundle savedInstanceState);

    /**
     * The final order is layout, view binding, initData, then initViews, so both hooks can use
     * bound fields.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        this.binder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initViews();
    }

    @Override // androidx.appcompat.app.AppCompatActivity, androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onDestroy() {
        super.onDestroy();
        // binder is only assigned in the final onCreate, so it is set here unless onCreate failed.
        this.binder.unbind();
    }
}
