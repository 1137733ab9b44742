package app.usergame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.library.recycler.ItemClickAdapter;

import com.ixlerio.app.R;

import java.util.List;

/**
 * Rows of the password notebook, one password each. items is the caller's list by reference and
 * is replaced when an import builds a new list.
 */
public final class PasswordAdapter extends ItemClickAdapter {
    public List<String> items;

    public PasswordAdapter(RecyclerView recyclerView, List<String> items) {
        super(recyclerView);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void attachItemListeners(int position, ItemHolder holder) {
        if (holder instanceof PasswordViewHolder) {
            ((PasswordViewHolder) holder).password.setText(items.get(position));
        }
        super.attachItemListeners(position, holder);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        return new PasswordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_password, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        attachItemListeners(position, (ItemHolder) holder);
    }

    public final class PasswordViewHolder extends ItemHolder {
        public final TextView password;

        public PasswordViewHolder(View itemView) {
            super(itemView);
            password = findViewById(R.id.tv_password);
        }
    }
}
