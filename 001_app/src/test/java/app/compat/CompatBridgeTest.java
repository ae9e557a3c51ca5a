/*
 * Checks CompatBridge under Robolectric in four roles: writing LogRecord lines, switching the
 * app's locale, making view models and summarizing a list preference. Results are read back from
 * ShadowLog, the default locale, the resource configuration and the preference's summary.
 */
package app.compat;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.lifecycle.SavedStateHandlesModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.preference.ListPreference;
import app.log.LogRecord;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CompatBridgeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logLinesAreWrittenToAndroidsLog() {
        LogRecord record = new LogRecord();
        record.writer = new CompatBridge(0);
        record.logLines(4, "Player", "first" + System.getProperty("line.separator") + "second");
        record.logLines(5, null, "untagged");

        // The two-line message gives two entries under Player; the second has priority 4
        // (Log.INFO) and starts with a bar and a space.
        assertEquals(2, ShadowLog.getLogsForTag("Player").size());
        assertEquals("\u2502 second", ShadowLog.getLogsForTag("Player").get(1).msg);
        assertEquals(4, ShadowLog.getLogsForTag("Player").get(1).type);
        // A null tag is logged under NO_TAG.
        assertEquals("\u2502 untagged", ShadowLog.getLogsForTag("NO_TAG").get(0).msg);
    }

    @Test
    public void setAppLocaleSwitchesTheAppsLocale() {
        // Keeps the JVM default so the finally block can restore it and later tests do not run in
        // French.
        Locale found = Locale.getDefault();
        try {
            CompatBridge.setAppLocale(context, Locale.FRANCE);

            assertEquals(Locale.FRANCE, Locale.getDefault());
            assertEquals(Locale.FRANCE, context.getResources().getConfiguration().getLocales().get(0));
        } finally {
            Locale.setDefault(found);
        }
    }

    @Test
    public void viewModelFactoryCreatesKind4sAndTheDefaultModel() {
        // CompatBridge(4) makes SavedStateHandlesModel and CompatBridge(0) makes DefaultViewModel,
        // each asked for through a fresh store.
        assertEquals(SavedStateHandlesModel.class, new ViewModelProvider(new ViewModelStore(), new CompatBridge(4)).get(SavedStateHandlesModel.class).getClass());
        assertEquals(DefaultViewModel.class,
                new ViewModelProvider(new ViewModelStore(), new CompatBridge(0)).get(DefaultViewModel.class).getClass());
    }

    @Test
    public void summaryIsTheChosenEntryOrNotSet() {
        ListPreference preference = new ListPreference(context);
        preference.setEntries(new CharSequence[] {"Low", "High"});
        preference.setEntryValues(new CharSequence[] {"0", "1"});
        preference.setSummaryProvider(new CompatBridge(0));

        // With no value chosen the summary is "Not set"; after setValue("1") it is the entry with
        // that value, "High".
        assertEquals("Not set", preference.getSummary());
        preference.setValue("1");
        assertEquals("High", preference.getSummary());
    }
}
