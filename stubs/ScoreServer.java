/*
 * Stand-in for the game's global scorecard server, which is not part of this project: a plain
 * HTTP server on this machine's loopback address that keeps the submitted names and scores in
 * memory. GET answers one "name score" line a player, best first; POST takes a "name score" body.
 *
 * Start: java stubs/ScoreServer.java [port]   (8765 by default, the port in Fama.jad)
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {
	private final HttpServer server;
	private final List<String> names = new ArrayList<>();
	private final List<Integer> scores = new ArrayList<>();

	private ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/scores", this::handle);
		server.start();
	}

	public static ScoreServer start(int port) throws IOException {
		return new ScoreServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		StringBuilder answer = new StringBuilder();
		int status = 200;
		if ("POST".equals(exchange.getRequestMethod())) {
			String entry = read(exchange.getRequestBody()).trim();
			int space = entry.lastIndexOf(' ');
			try {
				int score = Integer.parseInt(entry.substring(space + 1));
				int place = 0;
				while (place < scores.size() && scores.get(place) >= score) {
					place++;
				}
				names.add(place, entry.substring(0, Math.max(space, 0)));
				scores.add(place, score);
			} catch (NumberFormatException e) {
				status = 400;
			}
		} else {
			for (int i = 0; i < names.size(); i++) {
				answer.append(names.get(i)).append(' ').append(scores.get(i)).append('\n');
			}
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("Score stand-in on http://localhost:" + server.port() + "/scores");
	}
}
