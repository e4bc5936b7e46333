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
