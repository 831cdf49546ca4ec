// Stand-in for the company's server of promotion and message lists: a loopback HTTP server that
// serves the files of a folder, as GET /<path>.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class F2FServer {
	private final HttpServer mServer;

	public F2FServer(final File pRoot) throws IOException {
		this.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		this.mServer.createContext("/", pExchange -> {
			final File file = new File(pRoot, pExchange.getRequestURI().getPath());
			final byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			pExchange.sendResponseHeaders(file.isFile() ? 200 : 404, file.isFile() ? body.length : -1);
			try (OutputStream out = pExchange.getResponseBody()) {
				out.write(body);
			}
		});
		this.mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + this.mServer.getAddress().getPort() + "/";
	}

	public void stop() {
		this.mServer.stop(0);
	}
}
