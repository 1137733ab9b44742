package app.model.json;

/**
 * Reply of index/rank/{type} (its screens fill in the fields).
 */
public class RankDetailInfo {
}
