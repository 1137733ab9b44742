// Part of the PictureSelector v3 stand-in (com.luck.picture.lib): what the picker grid and the preview share —
// choosing and unchoosing media within the maximum, the complete button, the editor (crop) round trip, image
// loading through the caller's ImageEngine (Glide when none is set) and small view helpers.
package com.luck.picture.lib;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.SelectMainStyle;

public abstract class PictureCommonFragment extends Fragment {
    /** Request code of the editor (crop) started through the edit intercept listener. */
    public static final int REQUEST_EDIT = 69;
    private static final String EXTRA_EDIT_OUTPUT = "com.yalantis.ucrop.OutputUri";

    private LocalMedia editingMedia;

    protected PictureSelectionConfig config() {
        return PictureSelectionConfig.getInstance();
    }

    /** Redraws what depends on the chosen media. */
    protected abstract void onSelectionChanged();

    /**
     * Chooses or unchooses media; refuses (with a message) a choice over the maximum. True when it changed.
     */
    protected boolean toggleSelected(LocalMedia media) {
        PictureSelectionConfig config = config();
        int index = config.indexOfSelected(media);
        if (index >= 0) {
            config.selectedResult.remove(index);
        } else if (config.selectedResult.size() >= config.maxSelectNum) {
            Toast.makeText(requireContext(), getString(R.string.ps_message_max_num, config.maxSelectNum), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            config.selectedResult.add(media);
        }
        onSelectionChanged();
        return true;
    }

    /** The choose mark: the style's background, selected state, and the choice number when numbered. */
    protected void bindSelectMark(TextView mark, LocalMedia media, int background, boolean numbered) {
        int index = config().indexOfSelected(media);
        mark.setBackgroundResource(background != 0 ? background : R.drawable.ps_default_num_selector);
        mark.setSelected(index >= 0);
        mark.setText(numbered && index >= 0 ? String.valueOf(index + 1) : "");
    }

    /** The complete button: normal text, colour and background with nothing chosen, the selected ones otherwise. */
    protected void bindCompleteButton(TextView button) {
        SelectMainStyle style = config().style.getSelectMainStyle();
        int count = config().selectedResult.size();
        if (count == 0) {
            button.setText(style.getSelectNormalText() != 0 ? style.getSelectNormalText() : R.string.ps_send);
            button.setTextColor(color(style.getSelectNormalTextColor(), R.color.ps_color_half_grey));
            setBackground(button, style.getSelectNormalBackgroundResources());
            button.setEnabled(false);
        } else {
            boolean countTips = config().style.getBottomBarStyle().isCompleteCountTips();
            int text = style.getSelectText() != 0 ? style.getSelectText() : R.string.ps_send_num;
            button.setText(getString(text, count, config().maxSelectNum));
            if (countTips) {
                button.setText(button.getText() + " \u2022 " + count);
            }
            button.setTextColor(color(style.getSelectTextColor(), R.color.ps_color_white));
            setBackground(button, style.getSelectBackgroundResources() != 0 ? style.getSelectBackgroundResources() : R.drawable.ps_select_complete_bg);
            button.setEnabled(true);
        }
    }

    private static void setBackground(TextView view, int resource) {
        if (resource != 0) {
            view.setBackgroundResource(resource);
        } else {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    protected void complete() {
        ((PictureSelectorSupporterActivity) requireActivity()).completeSelection();
    }

    /** Whether the editor can be started for this media (an edit listener is set and it is a local image). */
    protected boolean canEdit(LocalMedia media) {
        return config().editMediaInterceptListener != null && media != null
                && PictureMimeType.isHasImage(media.getMimeType()) && !PictureMimeType.isHasHttp(media.getPath());
    }

    protected void startEdit(LocalMedia media) {
        if (canEdit(media)) {
            editingMedia = media;
            config().editMediaInterceptListener.onStartMediaEdit(this, media, REQUEST_EDIT);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_EDIT || editingMedia == null) {
            return;
        }
        if (resultCode == android.app.Activity.RESULT_OK && data != null) {
            Uri output = data.getParcelableExtra(EXTRA_EDIT_OUTPUT);
            if (output != null) {
                editingMedia.setCutPath("file".equals(output.getScheme()) ? output.getPath() : output.toString());
                editingMedia.setCut(true);
                // an edited picture counts as chosen
                if (config().indexOfSelected(editingMedia) < 0 && config().selectedResult.size() < config().maxSelectNum) {
                    config().selectedResult.add(editingMedia);
                }
                onSelectionChanged();
            }
        }
        editingMedia = null;
    }

    protected void loadImage(ImageView view, LocalMedia media, boolean thumbnail) {
        if (media.getChooseModel() == com.luck.picture.lib.config.SelectMimeType.ofAudio()) {
            view.setImageResource(R.drawable.ps_audio_placeholder);
            return;
        }
        String path = media.getAvailablePath();
        ImageEngine engine = config().imageEngine;
        if (engine != null) {
            if (thumbnail) {
                engine.loadGridImage(view.getContext(), path, view);
            } else {
                engine.loadImage(view.getContext(), path, view);
            }
        } else {
            Object model = PictureMimeType.isContent(path) ? Uri.parse(path) : path;
            if (thumbnail) {
                Glide.with(view).load(model).centerCrop().placeholder(R.drawable.ps_image_placeholder).into(view);
            } else {
                Glide.with(view).load(model).into(view);
            }
        }
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** A style colour, or the given colour resource when the style left it unset. */
    protected int color(int styleColor, int fallbackRes) {
        return styleColor != 0 ? styleColor : ContextCompat.getColor(requireContext(), fallbackRes);
    }

    protected TextView textButton(int textRes) {
        TextView view = new TextView(requireContext());
        if (textRes != 0) {
            view.setText(textRes);
        }
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(6), dp(12), dp(6));
        return view;
    }

    protected LinearLayout bar(int color) {
        LinearLayout bar = new LinearLayout(requireContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(color);
        bar.setMinimumHeight(dp(48));
        bar.setPadding(dp(4), 0, dp(8), 0);
        return bar;
    }

    protected LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }
}
