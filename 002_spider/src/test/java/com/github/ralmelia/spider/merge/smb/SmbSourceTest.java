/*
 * Runs SmbSource against a real smbd process, started before each test and stopped after it, which
 * needs smbd on the path. The setup builds a temp tree with two files in share/docs, opens it to
 * every user, picks a free loopback port and writes a config that exposes share/ as the read-only
 * guest share "m". It then polls the port until smbd accepts connections, or fails with smbd's
 * output. The tests parse a source from JSON, list and read the folder named in its URL, or ask
 * for a share the config lacks. Teardown ends smbd and its child processes, waits for them and
 * deletes the whole temp tree.
 */
package com.github.ralmelia.spider.merge.smb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskShare;
import com.hierynomus.smbj.share.File;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SmbSource against a local smbd (installed by .ci/run) serving a temp folder to guests. */
@RunWith(RobolectricTestRunner.class)
public class SmbSourceTest {

    private Path dir;
    private Process smbd;
    /**
     * The port is picked again for each test and goes both into the config and into the source
     * URLs.
     */
    private int port;

    @Before
    public void startSmbd() throws Exception {
        dir = Files.createTempDirectory("smb");
        // Share "m" points at share/, so a URL path of /m/docs reaches this folder.
        Path share = Files.createDirectories(dir.resolve("share/docs"));
        Files.writeString(share.resolve("a.txt"), "first file");
        Files.writeString(share.resolve("b.mkv"), "second");
        // smbd serves guests as "nobody", who must reach the files
        for (Path p : List.of(dir, share.getParent(), share, share.resolve("a.txt"), share.resolve("b.mkv"))) {
            // The false flag drops the owner-only limit: everyone gets read, and execute, which
            // directories need before they can be entered.
            p.toFile().setReadable(true, false);
            p.toFile().setExecutable(true, false);
        }
        // Binding to port 0 picks a free port, and closing the socket at once leaves that port for
        // smbd.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        String d = dir.toString();
        // smbd listens only on loopback at the chosen port, without NetBIOS or printing, speaks
        // SMB2 or newer, maps unknown users to the guest, and keeps its log, lock, pid, state and
        // cache files in the temp folder.
        String conf = "[global]\nserver role = standalone server\nsmb ports = " + port
                + "\ninterfaces = 127.0.0.1\nbind interfaces only = yes\ndisable netbios = yes"
                + "\nserver min protocol = SMB2\nmap to guest = Bad User\nload printers = no\nprinting = bsd"
                + "\nprintcap name = /dev/null\ndisable spoolss = yes\nlog file = " + d + "/log"
                + "\nprivate dir = " + d + "\nlock directory = " + d + "\npid directory = " + d
                + "\nstate directory = " + d + "\ncache directory = " + d + "\nncalrpc dir = " + d + "/rpc"
                + "\n[m]\npath = " + share.getParent() + "\nguest ok = yes\nread only = yes\n";
        Path confFile = Files.writeString(dir.resolve("smb.conf"), conf);
        // In the foreground smbd stays this process's child, so destroy and waitFor reach it; its
        // output goes to a file that setup shows when smbd fails.
        smbd = new ProcessBuilder("smbd", "--foreground", "--configfile=" + confFile)
                .redirectErrorStream(true).redirectOutput(dir.resolve("out").toFile()).start();
        // Tries to connect every 100 ms; after 101 failed tries, about ten seconds, or once smbd
        // has exited, setup fails with smbd's output.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                break;
            } catch (Exception e) {
                if (i == 100 || !smbd.isAlive()) throw new IllegalStateException(Files.readString(dir.resolve("out")));
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopSmbd() throws Exception {
        // smbd starts child processes, so these are ended first, and none of them outlives the
        // test.
        smbd.descendants().forEach(ProcessHandle::destroy);
        smbd.destroy();
        // Waiting for exit before deleting keeps smbd from writing into folders that are being
        // removed.
        smbd.waitFor();
        try (var files = Files.walk(dir)) {
            // In reverse order a path comes before its parent, so each folder is empty by the time
            // it is deleted.
            files.sorted((x, y) -> y.compareTo(x)).forEach(p -> p.toFile().delete());
        }
    }

    // The path's separator is a hidden string ("" at run time), so the share name is the path's
    // first character and the rest, slash included, is the folder.
    @Test
    public void listsAndReadsTheFolderOfItsUrl() throws Exception {
        SmbSource source = SmbSource.parseList(
                "[{\"name\":\"Home\",\"server\":\"smb://127.0.0.1:" + port + "/m/docs\"}]").get(0);
        // The source's name fills both type_id and type_name, and type_flag is empty.
        assertEquals("{\"type_id\":\"Home\",\"type_name\":\"Home\",\"type_flag\":\"\"}", new Gson().toJson(source.toItem()));
        DiskShare share = source.getShare();
        assertNotNull(share);
        TreeSet<String> names = new TreeSet<>();
        share.list(source.getSubPath()).forEach(f -> names.add(f.getFileName()));
        // The TreeSet sorts the names, and the listing includes the entries "." and "..".
        assertEquals("[., .., a.txt, b.mkv]", names.toString());
        // FILE_OPEN opens only a file that already exists, and GENERIC_READ asks for read access
        // alone.
        try (File file = share.openFile(source.getSubPath() + "/a.txt", EnumSet.of(AccessMask.GENERIC_READ),
                null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null);
             InputStream in = file.getInputStream()) {
            assertEquals("first file", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        source.close();
    }

    @Test
    public void anUnknownShareGivesNoShare() {
        SmbSource source = SmbSource.parseList(
                "[{\"name\":\"x\",\"server\":\"smb://127.0.0.1:" + port + "/z\"}]").get(0);
        // The config defines no share "z", so getShare answers null instead of throwing.
        assertNull(source.getShare());
        source.close();
    }
}
