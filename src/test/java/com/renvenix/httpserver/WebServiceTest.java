package com.renvenix.httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import valsadex.BasicHandleRelated.userrecord.RegistDeviceUserInfoInStance;

/** J24: the local HTTP server the program starts with the drive serves the drive's files over loopback. */
public class WebServiceTest extends AppTest {
    @Rule public TemporaryFolder drive = new TemporaryFolder();

    @Test
    public void servesADriveFileWholeAndFromRanges() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");   // a phone creates the service it binds
        byte[] video = new byte[700_000];
        new Random(24).nextBytes(video);
        Files.write(new File(drive.getRoot(), "clip.mp4").toPath(), video);
        ServerSocket taken = new ServerSocket();   // another app holds the server's usual port
        try { taken.bind(new InetSocketAddress(5000)); } catch (IOException heldAlready) { }
        Start.launch(drive.getRoot());
        AppRun.settle(500);
        assertNotEquals(5000, HttpserverInstanse.getInstance().getPort());   // the server moved on, the program with it
        assertEquals(HttpserverInstanse.getInstance().getPort(), RegistDeviceUserInfoInStance.getInstance().getRegestDeviceUserInfo().getDeviceInfoBean().getPort());
        taken.close();

        assertArrayEquals(video, get("clip.mp4", null, 206));
        assertArrayEquals(Arrays.copyOfRange(video, 300_000, video.length), get("clip.mp4", "bytes=300000-", 206));
        byte[] closed = get("clip.mp4", "bytes=100-199", 206);   // a closed range: served from its start
        assertArrayEquals(Arrays.copyOfRange(video, 100, 200), Arrays.copyOf(closed, 100));
        assertArrayEquals(Arrays.copyOfRange(video, video.length - 500, video.length), get("clip.mp4", "bytes=-500", 206));   // a suffix: the last bytes
        assertArrayEquals(video, get("clip.mp4", "bytes=-800000", 206));   // a suffix longer than the file: the whole file
        get("none.mp4", null, 404);
    }

    /** What a player asks of the server: the file, or from an offset on. */
    private static byte[] get(String name, String range, int status) throws Exception {
        URL url = new URL("http://127.0.0.1:" + HttpserverInstanse.getInstance().getPort() + "/card0/" + name);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (range != null) connection.setRequestProperty("Range", range);
        connection.setReadTimeout(5000);
        assertEquals(status, connection.getResponseCode());
        if (status != 206) return null;
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
    /** A folder copy on the drive that the user cancels: its progress must not read as done. */
    @Test
    public void aCancelledFolderCopyIsNotReportedDone() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        File folder = new File(drive.getRoot(), "album");
        folder.mkdir();
        byte[] part = new byte[2_000_000];
        new Random(43).nextBytes(part);
        for (int i = 0; i < 40; i++) Files.write(new File(folder, "p" + i + ".jpg").toPath(), part);
        Start.launch(drive.getRoot());
        AppRun.settle(500);

        String pair = "&src=/card0/album&des=/card0/album2";
        assertTrue(send("COPY /card0/album", "destination: /card0/album2\r\n", "").startsWith("HTTP/1.1 200"));
        send("POST /protocol.csp?fname=storage&opt=canceltrans&function=set", "", pair);
        Thread.sleep(1500);   // the copy stops at its next check
        long copied = 0;
        File[] copies = new File(drive.getRoot(), "album2").listFiles();
        for (File f : copies == null ? new File[0] : copies) copied += f.length();
        assertTrue(copied < 40L * part.length);   // the cancel came in time
        String info = send("POST /protocol.csp?fname=storage&opt=transinfo&function=get", "", pair);
        assertNotEquals("1", info.replaceAll("(?s).*<status>([^<]*)</status>.*", "$1"));   // 1 is "done"
    }

    /** One request to the local server, the way the drive's library sends it; the whole reply. */
    static String send(String line, String headers, String body) throws Exception {
        try (Socket socket = new Socket("127.0.0.1", HttpserverInstanse.getInstance().getPort())) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write((line + " HTTP/1.1\r\nCookie: SESSID=1\r\n" + headers
                    + "Content-Length: " + body.length() + "\r\n\r\n" + body).getBytes("ISO-8859-1"));
            return new String(socket.getInputStream().readAllBytes(), "UTF-8");
        }
    }
}
