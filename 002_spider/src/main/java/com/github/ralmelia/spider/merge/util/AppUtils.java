/*
 * Static helpers for gzip-plus-Base64 string packing, a length-aware constant-time byte
 * comparison, a byte hash, and parallel task runners. It also holds a private SharedPreferences
 * store and a depth-first jsoup walker that tolerates edits made during the walk. The only shared
 * state is the preferences file reached through Init.context(). invokeAny and runAll each create
 * and shut down their own thread pool per call.
 */
package com.github.ralmelia.spider.merge.util;

import android.util.Base64;

import com.github.ralmelia.crawler.SpiderDebug;
import com.github.ralmelia.spider.Init;
import org.jsoup.helper.Validate;
import com.github.ralmelia.spider.merge.listeners.StringCallable;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class AppUtils {

    /**
     * Null stays null; otherwise a new array holding the same bytes, so changes to one do not
     * reach the other.
     */
    public static byte[] copyBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return bytes.clone();
    }

    /**
     * Gzips the UTF-8 bytes and Base64-encodes them without line breaks; decompress is the
     * inverse. Null or empty input gives an empty string, an IOException gives null.
     */
    public static String compress(String input) {
        if (input == null || input.isEmpty()) {
            return "";
        }
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(input.getBytes(StandardCharsets.UTF_8));
            // Closing before toByteArray writes the gzip trailer; reading the buffer earlier would
            // yield a truncated stream.
            gZIPOutputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null left gives false, and otherwise right must be non-null. Differing lengths seed a
     * nonzero mask: left {1,2} and right {1,2,3} start at 2^3=1, so the result is false.
     */
    public static boolean constantTimeEquals(byte[] left, byte[] right) {
        if (left == null) {
            return false;
        }
        if (left == right) {
            return true;
        }
        int minLen = left.length < right.length ? left.length : right.length;
        int mask = left.length ^ right.length;
        int index = 0;
        while (index != minLen) {
            mask |= left[index] ^ right[index];
            index++;
        }
        while (minLen < right.length) {
            byte byteValue = right[minLen];
            // A byte XOR its complement is all ones (-1), so each extra byte of right keeps the
            // mask nonzero while every byte of right is still visited.
            mask |= byteValue ^ (~byteValue);
            minLen++;
        }
        return mask == 0;
    }

    /**
     * Starts a new unpooled thread on every call; nothing keeps or joins it.
     */
    public static void runInThread(Runnable action) {
        new Thread(action).start();
    }

    /**
     * Runs all callables at once, one thread each. Returns the value of the first finished future
     * with a non-null result, or null if none appears within 100 polls of 200 ms. An empty list
     * makes the pool constructor throw. A task that ended by throwing makes get raise
     * ExecutionException; both errors leave through rethrow unwrapped.
     */
    public static Object invokeAny(ArrayList<DelegateCallable> callables) {
        try {
            ExecutorService executor = Executors.newFixedThreadPool(callables.size());
            ArrayList<Future> futures = new ArrayList<>();
            for (DelegateCallable callable : callables) {
                futures.add(executor.submit(callable));
            }
            Object futureResult = null;
            Future future = null;
            // poll every 200 ms, up to 100 times, for the first task that finished with a result
            for (int attempts = 0; future == null && attempts < 100; attempts++) {
                SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
                for (Future candidate : futures) {
                    if (candidate.isDone() && candidate.get() != null) {
                        future = candidate;
                        break;
                    }
                }
                Thread.sleep(200L);
            }
            SpiderDebug.log(FileUtil.xorDecode(new byte[]{}, new byte[]{}));
            // the first result is taken: the tasks still running are cancelled, not waited for
            executor.shutdownNow();
            try {
                // A zero timeout returns at once; the interrupted tasks are not waited for.
                executor.awaitTermination(0, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return future != null ? future.get() : futureResult;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Gives each task its own thread and blocks until all have finished; an empty list returns
     * before any pool is created.
     */
    public static void runAll(ArrayList<Runnable> tasks) {
        if (tasks.isEmpty()) {
            return;
        }
        ExecutorService executor = Executors.newFixedThreadPool(tasks.size());
        for (Runnable runnable : tasks) {
            executor.execute(runnable);
        }
        executor.shutdown();
        try {
            // Long.MAX_VALUE nanoseconds acts as no timeout; an interrupt ends the wait early with
            // a printed stack trace, and the tasks keep running.
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static ArrayList<DelegateCallable> toTasks(String[] inputs) {
        ArrayList<DelegateCallable> tasks = new ArrayList<>();
        for (String url : inputs) {
            tasks.add(new DelegateCallable(new StringCallable(url, 3)));
        }
        return tasks;
    }

    /**
     * Private preferences file named after the package plus a fixed suffix; every getPref and
     * putPref call looks it up again.
     */
    private static android.content.SharedPreferences getPrefs() {
        return Init.context().getSharedPreferences(Init.context().getPackageName() + FileUtil.xorDecode(new byte[]{}, new byte[]{}), android.content.Context.MODE_PRIVATE);
    }

    public static String getPref(String key) {
        // A missing key reads as an empty string.
        return getPrefs().getString(key, "");
    }

    /**
     * Starts from length plus 1 and walks the bytes from last to first, multiplying by 257 and
     * XORing in the sign-extended byte. Example: {1} gives 2*257=514, then 514^1=515. Null gives
     * 0, empty gives 1, and overflow wraps.
     */
    public static int hashBytes(byte[] input) {
        if (input == null) {
            return 0;
        }
        int hash = input.length + 1;
        int remaining = input.length;
        while (true) {
            int index = remaining - 1;
            if (index >= 0) {
                hash = (hash * 257) ^ input[index];
                remaining = index;
            } else {
                return hash;
            }
        }
    }

    public static String toLowerCaseEn(String input) {
        // Locale.ENGLISH keeps the result independent of the device locale, for example the
        // Turkish dotted and dotless i; null becomes an empty string.
        return input != null ? input.toLowerCase(Locale.ENGLISH) : "";
    }

    public static void putDefaultEntry(HashMap<String, String> map) {
        // Key and value are both stored in packed form and are unpacked with decompress before
        // insertion.
        map.put(decompress(FileUtil.xorDecode(new byte[]{}, new byte[]{})), decompress(FileUtil.xorDecode(new byte[]{}, new byte[]{})));
    }

    public static String normalize(String input) {
        return toLowerCaseEn(input).trim();
    }

    public static void putPref(String key, String value) {
        if (value == null) {
            return;
        }
        // apply writes asynchronously; a null value is ignored and does not remove the key.
        getPrefs().edit().putString(key, value).apply();
    }

    // Depth-first walk: head on entering a node, tail on leaving it; copes with nodes removed or replaced in head.
    public static void traverse(NodeVisitor visitor, Node node) {
        Validate.notNull(node);
        Node childNode = node;
        int depth = 0;
        while (childNode != null) {
            // Parent size and next sibling are captured before head, so a removal or replacement
            // made inside head can be detected afterwards.
            Node parentNode = childNode.parentNode();
            int parentChildCount = parentNode != null ? parentNode.childNodeSize() : 0;
            Node nextSibling = childNode.nextSibling();
            visitor.head(childNode, depth);
            // The node lost its parent during head. A changed child count means it was removed:
            // the walk goes to the saved sibling, or climbs to the parent if there is none, with
            // no tail call. An unchanged count means it was replaced, so the walk continues from
            // the node now at the same index.
            if (parentNode != null && !childNode.hasParent()) {
                if (parentChildCount != parentNode.childNodeSize()) {
                    if (nextSibling == null) {
                        depth--;
                        childNode = parentNode;
                        continue;
                    }
                    childNode = nextSibling;
                    continue;
                }
                childNode = parentNode.childNode(childNode.siblingIndex());
            }
            if (childNode.childNodeSize() > 0) {
                childNode = childNode.childNode(0);
                depth++;
                continue;
            }
            // Climbs while at the last sibling, calling tail on each finished node, but never
            // above the starting depth.
            while (childNode.nextSibling() == null && depth > 0) {
                visitor.tail(childNode, depth);
                childNode = childNode.parentNode();
                depth--;
            }
            visitor.tail(childNode, depth);
            // Stops after the starting node's tail, so the root's siblings are never visited.
            if (childNode == node) {
                break;
            }
            childNode = childNode.nextSibling();
        }
    }

    /**
     * Reads 1024-byte chunks until end of stream. An IOException such as a corrupt gzip header
     * returns null, while malformed Base64 makes decode throw IllegalArgumentException, which is
     * not caught here.
     */
    public static String decompress(String input) {
        try {
            byte[] decoded = Base64.decode(input, Base64.NO_WRAP);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decoded);
            GZIPInputStream gZIPInputStream = new GZIPInputStream(byteArrayInputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int read = gZIPInputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    gZIPInputStream.close();
                    byteArrayOutputStream.close();
                    return new String(byteArrayOutputStream.toByteArray(), StandardCharsets.UTF_8);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable error) throws T {
        throw (T) error;
    }
}
