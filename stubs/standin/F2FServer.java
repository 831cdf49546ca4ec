// Stand-in for the company's server of promotion and message lists and of the games it offers for
// download: a loopback HTTP server that serves the files of a folder, as GET /<path>. In the lists
// (.xml), "{server}/" stands for its own address.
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
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			if(file.getName().endsWith(".xml")) {
				body = new String(body, "UTF-8").replace("{server}/", this.getUrl()).getBytes("UTF-8");
			}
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
