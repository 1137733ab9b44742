package app.model.json;

import java.util.List;

/**
 * Reply of main/hotword: the keywords searched most.
 */
public class HotwordInfo {
    public List<String> list;
}
