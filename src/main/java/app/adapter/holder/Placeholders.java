package app.adapter.holder;

/**
 * Groups two empty inner classes that hold no state or behavior.
 */
public final class Placeholders {

    public final class EmptyHolder {

    }

    public final class SpacerHolder {


    }
}
