/*
 * Stand-in replacement of the app's backend server (not the real one): the front door.
 * The app sends some query values raw (spaces, ^, |, non-ASCII bytes), which the JDK's HttpServer
 * refuses with 400. This relay accepts the connections on the public address, percent-encodes such
 * bytes in each request line, and passes the requests on to the HttpServer on a loopback port.
 */
package metroserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

class RawFront {
	private final ServerSocket server;
	private final int backendPort;
	private final Thread acceptor;

	RawFront(InetAddress addr, int port, int backendPort) throws IOException {
		this.backendPort = backendPort;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(addr, port), 50);
		acceptor = new Thread(this::acceptLoop, "metroserver-front");
		acceptor.setDaemon(true);
		acceptor.start();
	}

	int port() {
		return server.getLocalPort();
	}

	void close() {
		// the socket is released only when the accepting thread leaves accept(): wait for it, so the address can be bound again at once
		try { server.close(); acceptor.join(2000); } catch (IOException | InterruptedException e) { }
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket client = server.accept();
				Socket back = new Socket(InetAddress.getLoopbackAddress(), backendPort);
				start(() -> requests(client, back));
				start(() -> copy(back, client));
			} catch (IOException e) {
				// closed, or the backend is gone
			}
		}
	}

	private static void start(Runnable r) {
		Thread t = new Thread(r, "metroserver-pipe");
		t.setDaemon(true);
		t.start();
	}

	/** Client to backend, one request at a time: rewrite the request line, pass headers and body. */
	private static void requests(Socket client, Socket back) {
		try (client; back) {
			InputStream in = new BufferedInputStream(client.getInputStream());
			OutputStream out = back.getOutputStream();
			while (true) {
				String line = readLine(in);
				if (line == null) return;
				if (line.isEmpty()) continue;
				out.write(rewrite(line).getBytes(StandardCharsets.ISO_8859_1));
				long length = 0;
				boolean chunked = false;
				String h;
				while ((h = readLine(in)) != null && !h.isEmpty()) {
					String lower = h.toLowerCase();
					if (lower.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
					if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) chunked = true;
					out.write((h + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				}
				out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
				if (chunked) {
					in.transferTo(out);
					return;
				}
				for (long i = 0; i < length; i++) {
					int b = in.read();
					if (b < 0) return;
					out.write(b);
				}
				out.flush();
			}
		} catch (IOException | NumberFormatException e) {
			// connection ended
		}
	}

	private static void copy(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
		} catch (IOException e) {
			// connection ended
		} finally {
			try { to.close(); } catch (IOException e) { }
			try { from.close(); } catch (IOException e) { }
		}
	}

	/** One line as ISO-8859-1 (bytes kept), without its CRLF; null at the end of the stream. */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != '\n') b.write(c);
		if (c < 0 && b.size() == 0) return null;
		String s = b.toString(StandardCharsets.ISO_8859_1);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	/** "GET /a?b=x y^|가 HTTP/1.1" -> the target with the bytes a URI may not hold percent-encoded. */
	static String rewrite(String line) {
		int first = line.indexOf(' ');
		int last = line.lastIndexOf(' ');
		if (first < 0 || last <= first || !line.startsWith("HTTP/", last + 1)) return line + "\r\n";
		String target = line.substring(first + 1, last);
		StringBuilder sb = new StringBuilder(line.substring(0, first + 1));
		for (int i = 0; i < target.length(); i++) {
			char c = target.charAt(i);
			boolean pct = c == '%' && i + 2 < target.length() && Character.digit(target.charAt(i + 1), 16) >= 0 && Character.digit(target.charAt(i + 2), 16) >= 0;
			if ((c < 128 && (Character.isLetterOrDigit(c) || "-._~!$&'()*+,;=:@/?".indexOf(c) >= 0)) || pct) {
				sb.append(c);
			} else {
				sb.append('%').append(String.format("%02X", (int) c & 0xFF));
			}
		}
		return sb.append(line.substring(last)).append("\r\n").toString();
	}
}
