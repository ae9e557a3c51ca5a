/*
 * Builds the screen in code from FIELDS, one EditText each, then the Run and Settings buttons and
 * an output view, all inside a ScrollView. On a run, handleClick copies every field's text, then a
 * task handed to Init.execute creates and drives the spider and passes each reply to show, which
 * appends it through Init.run.
 */
package com.github.ralmelia.debug;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.ralmelia.crawler.Spider;
import com.github.ralmelia.spider.Config;
import com.github.ralmelia.spider.Init;
import com.github.ralmelia.spider.merge.listeners.ViewClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * The plug-in's debug screen: takes a spider's class name, its ext and the jobs' inputs (also from the
 * intent's extras of the same names), creates the spider as the host does, runs init and each job in the
 * background and shows each JSON reply; its Settings button opens the plug-in's settings screen.
 */
public class MainActivity extends Activity {

    /**
     * Each name is at once an input's hint, the intent extra that fills it and the key input()
     * looks up; input() with any other name throws NullPointerException.
     */
    static final String[] FIELDS = {"spider", "ext", "tid", "pg", "id", "key", "flag", "play", "action"};

    final HashMap<String, EditText> inputs = new HashMap<>();
    Button run;
    Button settings;
    TextView output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Init.init(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        for (String field : FIELDS) {
            EditText input = new EditText(this);
            input.setHint(field);
            // An absent extra gives null, which leaves the field empty.
            input.setText(getIntent().getStringExtra(field));
            inputs.put(field, input);
            column.addView(input);
        }
        run = new Button(this);
        run.setText("Run");
        run.setOnClickListener(new ViewClickListener(1, this));
        column.addView(run);
        settings = new Button(this);
        settings.setText("Settings");
        settings.setOnClickListener(view -> new Config().show(this));
        column.addView(settings);
        output = new TextView(this);
        column.addView(output);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
    }

    String input(String field) {
        return inputs.get(field).getText().toString();
    }

    public static void handleClick(MainActivity activity) {
        activity.output.setText("");
        // The texts are copied here, so the background task below works on these strings and never
        // reads the views.
        String name = activity.input("spider");
        String ext = activity.input("ext");
        String tid = activity.input("tid");
        String pg = activity.input("pg");
        String id = activity.input("id");
        String key = activity.input("key");
        String flag = activity.input("flag");
        String play = activity.input("play");
        String action = activity.input("action");
        Init.execute(() -> {
            try {
                // A name without a dot is taken from this package, so "Demo" loads
                // com.github.ralmelia.spider.Demo; the class needs a no-argument constructor and
                // must extend Spider or the cast throws.
                Spider spider = (Spider) Class.forName(name.contains(".") ? name : "com.github.ralmelia.spider." + name)
                        .getDeclaredConstructor().newInstance();
                spider.init(activity, ext);
                show(activity, "home", spider.homeContent(true));
                show(activity, "homeVideo", spider.homeVideoContent());
                show(activity, "category", spider.categoryContent(tid, pg, false, new HashMap<>()));
                show(activity, "detail", spider.detailContent(Arrays.asList(id)));
                show(activity, "search", spider.searchContent(key, false));
                show(activity, "search page", spider.searchContent(key, false, pg));
                show(activity, "player", spider.playerContent(flag, play, new ArrayList<>()));
                // action is the only job skipped on an empty input; the others run even with empty
                // strings.
                if (!action.isEmpty()) show(activity, "action", spider.action(action));
            } catch (Throwable e) {
                // Any failure, including a missing class, stops the remaining jobs; "done" is
                // shown either way.
                show(activity, "error", String.valueOf(e));
            }
            show(activity, "done", "");
        });
    }

    private static void show(MainActivity activity, String job, String reply) {
        Init.run(() -> activity.output.append(job + ": " + reply + "\n"));
    }
}
