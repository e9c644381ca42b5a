/*
 * Serves generated PNG tiles over HTTP from a loopback server whose port the system picks, since
 * start binds port 0; getURL works only after start, and stop does nothing before it. Every
 * request, matched or not, raises the request count, and paths that miss the tile pattern get a
 * 404 with no body. A tile is a pixel array in its level's colour with the level, column and row
 * drawn as scaled 3 by 5 black glyphs, encoded as a PNG of unfiltered RGB rows in IHDR, IDAT and
 * IEND chunks.
 */
package nl.teltevex.topogps.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/*
 * Stand-in for the maps' tile servers (the code names none, and none can be reached here): a small
 * HTTP server on the loopback address of this machine, started by the tests and the start. For each
 * request /{map}/{level}/{column}/{row}.png it serves a plain PNG tile: one solid colour per level,
 * with "level/column/row" written on it. Point the tile server setting
 * (Preferences.setTileServerURL) at getURL().
 */
public class TileServer {

    private static final Pattern TILE_PATH = Pattern.compile("/[^/]+/(\\d+)/(\\d+)/(\\d+)\\.png");

    // 3 x 5 pixel glyphs of 0-9 and '/', one bit per pixel, rows top to bottom.
    private static final int[] GLYPHS = {
            0b111101101101111, 0b010110010010111, 0b111001111100111, 0b111001111001111,
            0b101101111001001, 0b111100111001111, 0b111100111101111, 0b111001001001001,
            0b111101111101111, 0b111101111001111, 0b001001010100100};

    private final int tileSize;
    private final AtomicInteger requestCount = new AtomicInteger();
    private HttpServer server;

    public TileServer(int tileSize) {
        this.tileSize = tileSize;
    }

    /** Starts on a free port of 127.0.0.1. */
    public TileServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String getURL() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int getRequestCount() {
        return requestCount.get();
    }

    private void handle(HttpExchange exchange) throws IOException {
        requestCount.incrementAndGet();
        Matcher matcher = TILE_PATH.matcher(exchange.getRequestURI().getPath());
        byte[] body = matcher.matches()
                ? tile(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)))
                : null;
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The colour of a level: hues 137.5 degrees apart, so neighbouring levels differ. */
    public static int colorOfLevel(int level) {
        float hue = (level * 137.5f) % 360f / 60f;
        int sector = (int) hue;
        float f = hue - sector;
        int max = 230, min = 110;
        int up = (int) (min + (max - min) * f), down = (int) (max - (max - min) * f);
        int[][] rgb = {{max, up, min}, {down, max, min}, {min, max, up}, {min, down, max}, {up, min, max}, {max, min, down}};
        int[] c = rgb[sector % 6];
        return (c[0] << 16) | (c[1] << 8) | c[2];
    }

    private byte[] tile(int level, int column, int row) throws IOException {
        int[] pixels = new int[tileSize * tileSize];
        java.util.Arrays.fill(pixels, colorOfLevel(level));
        String text = level + "/" + column + "/" + row;
        int dot = Math.max(2, tileSize / 64);
        int x = (tileSize - text.length() * 4 * dot) / 2;
        int y = (tileSize - 5 * dot) / 2;
        for (char ch : text.toCharArray()) {
            int glyph = GLYPHS[ch == '/' ? 10 : ch - '0'];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if ((glyph >> (14 - gy * 3 - gx) & 1) == 0) continue;
                    for (int py = 0; py < dot; py++) {
                        for (int px = 0; px < dot; px++) {
                            int xx = x + gx * dot + px, yy = y + gy * dot + py;
                            if (xx >= 0 && xx < tileSize && yy >= 0 && yy < tileSize) pixels[yy * tileSize + xx] = 0;
                        }
                    }
                }
            }
            x += 4 * dot;
        }
        return png(pixels, tileSize, tileSize);
    }

    private static byte[] png(int[] pixels, int width, int height) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < height; y++) {
                deflater.write(0);
                for (int x = 0; x < width; x++) {
                    int p = pixels[y * width + x];
                    deflater.write(p >> 16 & 0xff);
                    deflater.write(p >> 8 & 0xff);
                    deflater.write(p & 0xff);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        out.writeInt(data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
