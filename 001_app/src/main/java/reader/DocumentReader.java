package reader;

import error.FormatException;
import error.SkipException;

import model.Entry;

import node.TokenNode;

import java.util.ArrayList;

/** Reads a document's token nodes into entries (convert), collecting them in items; a bad node goes to onError. */
public abstract class DocumentReader {

    public final ArrayList<Entry> items = new ArrayList<>();

    public abstract Entry convert(TokenNode node) throws SkipException, FormatException;

    public abstract void onError(FormatException e);
}
