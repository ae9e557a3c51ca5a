package model;

import error.FormatException;
import error.SkipException;

import java.util.ArrayList;

/** Turns items into entries (convert), collecting them in items; a bad item goes to onError. */
public abstract class ItemCollector {

    public final ArrayList<Entry> items = new ArrayList<>();

    public abstract Entry convert(Item item) throws SkipException, FormatException;

    public abstract void onError(FormatException e);
}
