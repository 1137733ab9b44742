package com.ixlerio.app.adapter.section;

import java.util.ArrayList;
import java.util.List;

import card.RecommendCard;

/**
 * The banner row of a sectioned list: one picture per card.
 */
public final class HomeRecommendBannerSection {
    public final List<RecommendCard> cards;

    public HomeRecommendBannerSection(List<RecommendCard> cards) {
        this.cards = cards;
    }

    public List<String> images() {
        List<String> images = new ArrayList<>();
        for (RecommendCard card : cards) {
            images.add(card.image);
        }
        return images;
    }
}
