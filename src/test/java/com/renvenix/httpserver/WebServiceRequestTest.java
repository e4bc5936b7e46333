package com.renvenix.httpserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.valsadex.coodisk.AppRun;
import com.valsadex.coodisk.AppTest;
import com.valsadex.coodisk.Start;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * J24: how the local HTTP server reads a request and keeps one transfer apart from another. The program keeps
 * its drive in singletons for the whole JVM, so the tests of this class share one drive folder.
 */
public class WebServiceRequestTest extends AppTest {
    @ClassRule public static TemporaryFolder drive = new TemporaryFolder();

    /** A download that is going on while the copy of another pair is cancelled: it is sent whole. */
    @Test
    public void aCancelOfAnotherPairLeavesADownloadWhole() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        byte[] film = new byte[8_000_000];
        new Random(36).nextBytes(film);
        Files.write(new File(drive.getRoot(), "film.mp4").toPath(), film);
        Start.launch(drive.getRoot());
        AppRun.settle(500);

        try (Socket socket = new Socket()) {
            socket.setReceiveBufferSize(64 * 1024);   // the phone reads the film slower than the drive gives it
            socket.connect(new InetSocketAddress("127.0.0.1", HttpserverInstanse.getInstance().getPort()));
            socket.setSoTimeout(5000);
            socket.getOutputStream().write("GET /card0/film.mp4 HTTP/1.1\r\nCookie: SESSID=1\r\n\r\n".getBytes("ISO-8859-1"));
            InputStream in = socket.getInputStream();
            byte[] first = new byte[1000];
            int got = in.read(first);
            WebServiceTest.send("POST /protocol.csp?fname=storage&opt=canceltrans&function=set", "", "&src=/card0/album&des=/card0/album2");
            byte[] reply = (new String(first, 0, got, "ISO-8859-1") + new String(in.readAllBytes(), "ISO-8859-1")).getBytes("ISO-8859-1");
            String head = new String(reply, 0, Math.min(reply.length, 1000), "ISO-8859-1");
            assertTrue(head, head.startsWith("HTTP/1.1 200"));
            assertArrayEquals(film, Arrays.copyOfRange(reply, head.indexOf("\r\n\r\n") + 4, reply.length));
        }
    }

    /** A request whose headers come in two packets: the server waits for the end of them. */
    @Test
    public void aRequestInTwoPacketsIsReadWhole() throws Exception {
        System.setProperty("robolectric.bindRealServices", "true");
        byte[] video = new byte[700_000];
        new Random(42).nextBytes(video);
        Files.write(new File(drive.getRoot(), "clip.mp4").toPath(), video);
        Start.launch(drive.getRoot());
        AppRun.settle(500);

        try (Socket socket = new Socket("127.0.0.1", HttpserverInstanse.getInstance().getPort())) {
            socket.setSoTimeout(5000);
            socket.getOutputStream().write("GET /card0/clip.mp4 HTTP/1.1\r\nHost: 127.0.0.1\r\n".getBytes("ISO-8859-1"));
            socket.getOutputStream().flush();
            Thread.sleep(1000);
            socket.getOutputStream().write("Range: bytes=300000-\r\n\r\n".getBytes("ISO-8859-1"));
            byte[] reply = socket.getInputStream().readAllBytes();
            String head = new String(reply, 0, Math.min(reply.length, 1000), "ISO-8859-1");
            assertTrue(head, head.startsWith("HTTP/1.1 206"));
            assertArrayEquals(Arrays.copyOfRange(video, 300_000, video.length), Arrays.copyOfRange(reply, head.indexOf("\r\n\r\n") + 4, reply.length));
        }
    }
}
