package model;

/** An entry that a reader makes of one token or item. */
public class Entry {
}
