package com.fensabex.newliteforroposo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import videofeed.FeedServer;

/**
 * One feed stand-in for the whole run, on the folder named by -Dfeed.dir or a temporary one,
 * with the JVM's http proxy pointed at it so the app's own URLs reach it.
 */
public final class TestFeed {
    public static final Path ROOT;
    private static final HttpServer SERVER;

    static {
        try {
            String dir = System.getProperty("feed.dir");
            ROOT = dir != null ? Files.createDirectories(Path.of(dir)) : Files.createTempDirectory("feed");
            SERVER = FeedServer.start(ROOT, 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(SERVER.getAddress().getPort()));
    }

    private TestFeed() {
    }

    /** Empties the folder and puts the stand-in's own answers back. */
    public static void reset() throws IOException {
        try (Stream<Path> s = Files.walk(ROOT)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(ROOT)).toList()) {
                Files.delete(p);
            }
        }
        answer(FeedServer.handler(ROOT));
    }

    /** Answers every request with handler instead, until the next reset. */
    public static void answer(HttpHandler handler) {
        SERVER.removeContext("/");
        SERVER.createContext("/", handler);
    }

    /** A video of category catId whose bytes are content, with a PNG thumbnail when asked. */
    public static void video(int catId, String name, String content, boolean thumbnail) throws IOException {
        Path dir = Files.createDirectories(ROOT.resolve(String.valueOf(catId)));
        Files.writeString(dir.resolve(name + ".mp4"), content);
        if (thumbnail) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", dir.resolve(name + ".png").toFile());
        }
    }

    /** Runs the main looper until condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }
}
