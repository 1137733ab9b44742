/*
 * Models the rows of a list as item objects in three kinds: a plain button, a text label with a
 * switch, and a text label with a button. Each item carries its own data, a context, and the view
 * built for it. Each item's getHolder makes a fresh holder. The holder's init(Context, ViewGroup)
 * inflates the row layout, stores the root in the item's contentView, caches the child views and
 * applies the background. Only after that can init(ItemListView) copy the item's text and
 * listeners onto those views, and getView returns whatever contentView the last inflation stored.
 */
package com.draredor.trans.mylibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;

/**
 * Base for row items, pairing a layout with the data bound into it; the holders' init(Context,
 * ViewGroup) is what sets contentView, so getView returns null before a holder has inflated the
 * row.
 */
public abstract class ItemListView {

    /**
     * Context the adapter hands to the holder for inflation; every subclass constructor passes the
     * game activity obtained from FloatManager.
     */
    public Context context;

    public ItemListView(Context context) {
        this.context = context;
    }

    public abstract View getView();

    /**
     * Root of the most recently inflated row layout; each inflation replaces it, so it refers only
     * to the latest view built for this item.
     */
    public View contentView;


    /**
     * Returns a new holder bound to this item on every call; nothing caches it.
     */
    public abstract ItemViewHolder getHolder();

    public Context getContext() {
        return context;
    }

    // 列表项的ViewHolder
    public abstract static class ItemViewHolder {
        /**
         * Copies the item's data and listeners onto the views found by the other init, so it must
         * run after that one; the item must be the holder's own subclass or the cast inside throws
         * ClassCastException.
         */
        public abstract void init(ItemListView itemListView);
        /**
         * Inflates the row layout with attachToRoot false so the ListView can add it itself,
         * writes the root into the item's contentView, caches the child views and applies the
         * background resource.
         */
        public abstract void init(Context context, ViewGroup parent);
    }

    // Button列表项
    public static class ItemButtonView extends ItemListView {
        public String text;
        public View.OnClickListener clickListener;
        public int backgroundResId;

        public ItemButtonView(String text, int backgroundResId, View.OnClickListener clickListener) {
            super(FloatManager.getInstance().getGameActivity());
            this.clickListener = clickListener;
            this.text = text;
            this.backgroundResId = backgroundResId;
        }

        /**
         * Same as the four-argument form but with the default list-button background drawable.
         */
        public ItemButtonView(String text, View.OnClickListener clickListener) {
            super(FloatManager.getInstance().getGameActivity());
            this.clickListener = clickListener;
            this.text = text;
            this.backgroundResId = R.drawable.pickle_list_button_background;
        }

        @Override
        public ItemViewHolder getHolder() {
            return new ItemButtonViewHolder(this);
        }

        @Override
        public View getView() {
            return contentView;
        }

        public static class ItemButtonViewHolder extends ItemViewHolder {
            public ItemButtonView itemView;
            public Button button;

            public ItemButtonViewHolder(ItemButtonView view) {
                super();
                this.itemView = view;
            }

            @Override
            public void init(Context context, ViewGroup parent) {
                itemView.contentView = LayoutInflater.from(context).inflate(R.layout.item_list_view_button, parent, false);
                button = itemView.contentView.findViewById(R.id.item_list_button);
                // For this kind the background goes on the button itself, whereas the other two
                // kinds set it on the whole row.
                button.setBackgroundResource(itemView.backgroundResId);
            }

            @Override
            public void init(ItemListView itemListView) {
                // Binds from the argument rather than the itemView field, so the passed item
                // decides the text and click listener.
                ItemButtonView itemView = (ItemButtonView) itemListView;
                button.setText(itemView.text);
                button.setOnClickListener(itemView.clickListener);
            }


        }

    }

    // Switch列表项
    public static class ItemSwitchButtonView extends ItemListView {
        /**
         * Switch state is kept in the item, not the view: rows are re-inflated on each adapter
         * getView call, and binding restores the switch from this field, false until toggled.
         */
        public boolean checked;
        public String text;
        public CompoundButton.OnCheckedChangeListener checkedListener;
        public int backgroundResId;

        public ItemSwitchButtonView(String text, int backgroundResId, CompoundButton.OnCheckedChangeListener listener) {
            super(FloatManager.getInstance().getGameActivity());
            this.text = text;
            this.checkedListener = listener;
            this.backgroundResId = backgroundResId;
            this.checked = false;
        }

        public ItemSwitchButtonView(String text, CompoundButton.OnCheckedChangeListener listener) {
            super(FloatManager.getInstance().getGameActivity());
            this.text = text;
            this.checkedListener = listener;
            this.checked = false;
            this.backgroundResId = R.drawable.shape_float_view_content_bg;
        }

        @Override
        public ItemViewHolder getHolder() {
            return new ItemSwitchButtonViewHolder(this);
        }

        @Override
        public View getView() {
            return contentView;
        }

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public static class ItemSwitchButtonViewHolder extends ItemViewHolder {
            public ItemSwitchButtonView itemView;
            public TextView textView;
            public SwitchButton switchButton;

            public ItemSwitchButtonViewHolder(ItemSwitchButtonView view) {
                super();
                this.itemView = view;
            }

            @Override
            public void init(Context context, ViewGroup parent) {
                itemView.contentView = LayoutInflater.from(context).inflate(R.layout.item_list_view_switch_button, parent, false);
                textView = itemView.contentView.findViewById(R.id.item_list_switch_text);
                switchButton = itemView.contentView.findViewById(R.id.item_list_switch_button);
                itemView.contentView.setBackgroundResource(itemView.backgroundResId);
            }

            @Override
            public void init(ItemListView itemListView) {
                // This local shadows the field and is captured by the listener below, so toggles
                // update the item passed here.
                ItemSwitchButtonView itemView = (ItemSwitchButtonView) itemListView;
                textView.setText(itemView.text);
                TLogger.log( "itemView:" + itemView + "   " + itemView.text + "  " + itemView.checked);
                // State is restored before the listener is attached, so this setChecked does not
                // reach checkedListener; a freshly inflated switch has no earlier listener to
                // fire.
                switchButton.setChecked(itemView.getChecked());
                switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Mirrors the new state into the item first so a later rebind shows it,
                        // then forwards the event; checkedListener must be non-null or the toggle
                        // throws NullPointerException.
                        itemView.setChecked(isChecked);
                        TLogger.log( "setChecked itemView:" + itemView + "   " + itemView.text + "  " + itemView.checked);
                        itemView.checkedListener.onCheckedChanged(buttonView, isChecked);
                    }
                });
            }
        }

    }

    // Module列表项
    public static class ItemModuleView extends ItemListView {
        public String text;
        public String buttonText;
        public View.OnClickListener clickListener;
        public int backgroundResId;

        public ItemModuleView(String text, String buttonText, int backgroundResId, View.OnClickListener clickListener) {
            super(FloatManager.getInstance().getGameActivity());
            this.text = text;
            this.buttonText = buttonText;
            this.clickListener = clickListener;
            this.backgroundResId = backgroundResId;
        }

        public ItemModuleView(String text, String buttonText, View.OnClickListener clickListener) {
            super(FloatManager.getInstance().getGameActivity());
            this.text = text;
            this.buttonText = buttonText;
            this.clickListener = clickListener;
            this.backgroundResId =  R.drawable.shape_float_view_content_bg;
        }

        @Override
        public ItemViewHolder getHolder() {
            return new ItemModuleViewHolder(this);
        }

        @Override
        public View getView() {
            return contentView;
        }

        public static class ItemModuleViewHolder extends ItemViewHolder {
            public ItemModuleView moduleView;
            public TextView textView;
            public Button button;

            public ItemModuleViewHolder(ItemModuleView view) {
                super();
                this.moduleView = view;
            }

            @Override
            public void init(Context context, ViewGroup parent) {
                moduleView.contentView = LayoutInflater.from(context).inflate(R.layout.item_list_view_module, parent, false);
                textView = moduleView.contentView.findViewById(R.id.item_list_module_text);
                button = moduleView.contentView.findViewById(R.id.item_list_module_button);
                moduleView.contentView.setBackgroundResource(moduleView.backgroundResId);
            }

            @Override
            public void init(ItemListView itemListView) {
                // Reads the label and button text from the argument; the background was applied
                // during inflation, so a change to backgroundResId shows only after the row is
                // inflated again.
                ItemModuleView moduleView = (ItemModuleView) itemListView;
                textView.setText(moduleView.text);
                button.setText(moduleView.buttonText);
                button.setOnClickListener(moduleView.clickListener);
            }
        }

    }

}
