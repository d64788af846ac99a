/**
 * Stand-in for the app's own servers (push registration, content lists), which can't be had:
 * a tiny local HTTP server on 127.0.0.1. GET /p serves the file folder/p (404, empty body, when
 * missing); POST /p appends the request body plus a newline to folder/p and answers "ok".
 * Run: java stubs/server/ContentServer.java <folder> [port]   (default port 18765)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class ContentServer {
	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: java ContentServer.java <folder> [port]");
			System.exit(2);
		}
		Path root = Paths.get(args[0]).toAbsolutePath().normalize();
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 18765;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			try {
				handle(root, exchange);
			} catch (Exception e) {
				send(exchange, 500, new byte[0]);
			} finally {
				exchange.close();
			}
		});
		server.start();
		System.out.println("ContentServer listening on 127.0.0.1:" + port + " serving " + root);
	}

	private static synchronized void handle(Path root, HttpExchange exchange) throws IOException {
		Path file = root.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
		if (!file.startsWith(root)) {
			send(exchange, 404, new byte[0]);
			return;
		}
		String method = exchange.getRequestMethod();
		if ("GET".equalsIgnoreCase(method)) {
			if (Files.isRegularFile(file)) {
				send(exchange, 200, Files.readAllBytes(file));
			} else {
				send(exchange, 404, new byte[0]);
			}
		} else if ("POST".equalsIgnoreCase(method)) {
			byte[] body = exchange.getRequestBody().readAllBytes();
			Files.createDirectories(file.getParent());
			Files.write(file, body, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			Files.write(file, "\n".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
			send(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
		} else {
			send(exchange, 405, new byte[0]);
		}
	}

	private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
