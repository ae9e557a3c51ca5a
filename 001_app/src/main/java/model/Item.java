package model;

/** An item that an ItemCollector turns into an entry. */
public class Item {
}
