/*
 * Two Robolectric tests. One races a task that never ends on its own against one that answers at
 * once, and expects AppUtils.invokeAny to return the quick result within five seconds. The other
 * reads a folder entry from JSON that has no size and expects DriveFile to label it by its name.
 */
package com.github.ralmelia.spider.merge.util;

import static org.junit.Assert.assertEquals;

import com.github.ralmelia.spider.merge.drive.DriveFile;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppUtils' race of tasks, and the label of a drive entry. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void invokeAnyAnswersTheFirstResultWithoutWaitingForTheOthers() throws Exception {
        // The stuck task leaves only when this latch opens, which happens in finally, so its
        // thread ends once the test is done.
        CountDownLatch release = new CountDownLatch(1);
        ArrayList<DelegateCallable> tasks = new ArrayList<>();
        tasks.add(new DelegateCallable(() -> {
            // a task that never finishes on its own (as a stalled request), deaf to interrupts
            while (true) {
                try {
                    release.await();
                    return null;
                } catch (InterruptedException ignored) {
                }
            }
        }));
        tasks.add(new DelegateCallable(() -> "http://first"));
        ExecutorService caller = Executors.newSingleThreadExecutor();
        try {
            // invokeAny runs on a thread of its own, so the bounded get fails the test with a
            // timeout instead of hanging it.
            Future<Object> result = caller.submit(() -> AppUtils.invokeAny(tasks));
            assertEquals("http://first", result.get(5, TimeUnit.SECONDS));
        } finally {
            release.countDown();
            // Interrupts the caller thread if invokeAny is still running there.
            caller.shutdownNow();
        }
    }

    @Test
    public void aFolderWithoutSizeIsLabelledByItsName() {
        // The JSON has kind, id and name, but no size.
        DriveFile folder = new Gson().fromJson("{\"kind\":\"folder\",\"id\":\"f1\",\"name\":\"Season 1\"}", DriveFile.class);
        assertEquals("Season 1", folder.getLabel());
    }
}
