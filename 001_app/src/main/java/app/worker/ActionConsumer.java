/*
 * Lets one Consumer class serve many forEach-style callbacks by pairing a fixed owner object with
 * an integer kind. accept casts the owner and the incoming value to whatever types that kind
 * expects, then performs one small action on them. The owner is captured at construction and never
 * replaced, so an instance always acts on the same target. The actions include selecting the
 * matching danmaku, reacting to a storage permission result, copying text into a view, collecting
 * elements or parsed entries, attaching filters to categories, setting activation flags,
 * destroying spiders and storing a locale.
 */
package app.worker;

import fragment.InfoFragment;
import fragment.MenuFragment;

import org.jsoup.nodes.Element;

import android.os.Environment;

import com.fongmi.android.tv.bean.Config;
import com.fongmi.android.tv.bean.Danmaku;
import com.fongmi.android.tv.bean.Filter;
import com.fongmi.android.tv.bean.Keep;
import com.fongmi.android.tv.bean.Live;
import com.fongmi.android.tv.bean.Parse;
import com.fongmi.android.tv.bean.Result;
import com.fongmi.android.tv.bean.Site;
import com.fongmi.android.tv.bean.Value;
import com.fongmi.android.tv.ui.activity.FileActivity;
import com.github.ralmelia.crawler.Spider;

import config.LiveConfig;
import config.SiteConfig;

import dialog.ConfirmDialog;

import error.FormatException;
import error.SkipException;

import locale.LocaleSettings;

import model.Entry;
import model.Item;
import model.ItemCollector;

import node.TokenNode;

import reader.DocumentReader;

import org.jsoup.select.Elements;

import token.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

// Runs one of several consumer actions, chosen by kind
public final class ActionConsumer implements Consumer {

    /**
     * Picks the branch in accept: values 0 to 15 have their own cases, and any other value is
     * handled as a locale update.
     */
    public final int kind;
    /**
     * Receiver for the action; its runtime type must match the cast the chosen kind applies,
     * otherwise accept throws ClassCastException.
     */
    public final Object owner;

    public ActionConsumer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        Object owner = this.owner;
        switch (kind) {
            case 0:
            {
                Danmaku danmaku = (Danmaku) value;
                // An item is selected only when its URL equals the owner's URL and is cleared
                // otherwise, so running this over a list leaves only the items sharing that URL
                // selected; a null URL on the item throws.
                danmaku.setSelected(danmaku.getUrl().equals(((Danmaku) owner).getUrl()));
                return;
            }
            case 1:
            {
                Boolean granted = (Boolean) value;
                FileActivity activity = (FileActivity) owner;
                // Unboxing throws if the value is null; true opens the external storage root and
                // false closes the activity.
                if (granted) {
                    activity.loadDirectory(Environment.getExternalStorageDirectory());
                } else {
                    activity.finish();
                }
                return;
            }
            case 2:
            {
                Boolean granted = (Boolean) value;
                MenuFragment host = (MenuFragment) owner;
                ConfirmDialog confirm = new ConfirmDialog(host);
                // The dialog reuses the menu's listener, so choices made in the dialog reach the
                // same handler.
                confirm.listener = host.listener;
                ((androidx.appcompat.app.AlertDialog) confirm.dialog).getWindow().setDimAmount(0.0f);
                ((androidx.appcompat.app.AlertDialog) confirm.dialog).show();
                return;
            }
            case 3:
            {
                String text = (String) value;
                ((InfoFragment) owner).binding.text.setText(text);
                return;
            }
            case 4:
            {
                // Appends each visited element to the owner list, so a forEach gathers the
                // elements in iteration order.
                Elements list = (Elements) owner;
                Element tag = (Element) value;
                list.add(tag);
                return;
            }
            case 5:
                Filter.applyValue((Filter) owner, (Value) value);
                return;
            case 6:
                Keep.applyConfig((Keep) owner, (Config) value);
                return;
            case 7:
            {
                DocumentReader visitor = (DocumentReader) owner;
                Token token = (Token) value;
                try {
                    // A SkipException drops the token silently, while a FormatException is
                    // reported through onError; in both cases nothing is added and iteration moves
                    // on to the next token.
                    Entry entry = (Entry) visitor.convert((TokenNode) token);
                    ((ArrayList) visitor.items).add(entry);
                } catch (SkipException ignored) {
                } catch (FormatException error) {
                    visitor.onError(error);
                }
                return;
            }
            case 8:
            {
                com.fongmi.android.tv.bean.Class clazz = (com.fongmi.android.tv.bean.Class) value;
                // Looks up the filter list by the category's type id; a category with no entry in
                // the map gets null filters.
                clazz.setFilters((List) ((Result) owner).getFilters().get(clazz.getTypeId()));
                return;
            }
            case 9:
                ((Live) value).setActivated(((LiveConfig) owner).home);
                return;
            case 10:
                ((Parse) value).setActivated((Parse) owner);
                return;
            case 11:
                ((Site) value).setActivated(((SiteConfig) owner).home);
                return;
            case 12:
            {
                // Cases 12, 13 and 14 each destroy the spider and ignore any exception, so one
                // failing spider does not stop a forEach over the rest.
                Spider spider = (Spider) value;
                try {
                    spider.destroy();
                } catch (Exception ignored) {
                }
                return;
            }
            case 13:
            {
                Spider spider = (Spider) value;
                try {
                    spider.destroy();
                } catch (Exception ignored) {
                }
                return;
            }
            case 14:
            {
                Spider spider = (Spider) value;
                try {
                    spider.destroy();
                } catch (Exception ignored) {
                }
                return;
            }
            case 15:
            {
                // Uses the same convert-and-collect flow as kind 7, but for Item values held by an
                // ItemCollector.
                ItemCollector registry = (ItemCollector) owner;
                Item tag = (Item) value;
                try {
                    Entry entry = (Entry) registry.convert(tag);
                    ((ArrayList) registry.items).add(entry);
                } catch (SkipException ignored) {
                } catch (FormatException error) {
                    registry.onError(error);
                }
                return;
            }
            default:
            {
                // Every unlisted kind lands here and replaces the owner's locale with the value.
                Locale locale = (Locale) value;
                ((LocaleSettings) owner).locale = locale;
                return;
            }
        }
    }

    @Override
    public final Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
