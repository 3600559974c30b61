package su.quanezo.moneyhunters;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.configuration.file.YamlConfiguration;

/** The stand-in server, run with the built plug-in jar in a folder and driven by console lines. */
class StandIn implements AutoCloseable {

	final Path dir;
	private Process proc;
	private PrintWriter in;
	private BlockingQueue<String> out;
	private int marks;

	StandIn(Path dir) throws Exception {
		this.dir = dir;
		Files.createDirectories(dir.resolve("plugins/MoneyHunters"));
		Files.copy(Path.of(System.getProperty("pluginJar")), dir.resolve("plugins/MoneyHunters.jar"), StandardCopyOption.REPLACE_EXISTING);
		// No default booster may change the amounts that a test expects.
		yml("config.yml", "boosters.global", Map.of());
	}

	/** Starts the server; returns its log up to the console's first prompt. */
	String start(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of("java", "-jar", System.getProperty("stubServer")));
		cmd.addAll(List.of(args));
		proc = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
		in = new PrintWriter(proc.getOutputStream(), true);
		BlockingQueue<String> q = out = new LinkedBlockingQueue<>();
		BufferedReader r = new BufferedReader(new InputStreamReader(proc.getInputStream()));
		Thread t = new Thread(() -> {
			try {
				r.lines().forEach(q::add);
			}
			catch (UncheckedIOException closed) {
			}
		});
		t.setDaemon(true);
		t.start();
		return until("Done.");
	}

	/** Runs the console lines; returns what the server printed for them. */
	String run(String... lines) throws Exception {
		String mark = "mark" + marks++ + ".";
		for (String line : lines) in.println(line);
		in.println("say " + mark);
		return until("[Server] " + mark);
	}

	/** Stops the server; returns what it printed until it stopped. */
	String stop() throws Exception {
		in.println("stop");
		String s = until("Stopped.");
		proc.waitFor(30, TimeUnit.SECONDS);
		return s;
	}

	private String until(String last) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String line; (line = out.poll(60, TimeUnit.SECONDS)) != null; ) {
			if (line.startsWith(last)) return sb.toString();
			sb.append(line).append('\n');
		}
		return fail("No '" + last + "' after:\n" + sb);
	}

	/** Sets values (path, value, ...) in a YAML file of the plug-in's folder, first copied from the jar. */
	void yml(String file, Object... pairs) throws Exception {
		File f = dir.resolve("plugins/MoneyHunters/" + file).toFile();
		if (!f.exists()) {
			f.getParentFile().mkdirs();
			try (InputStream res = getClass().getResourceAsStream("/" + file)) {
				Files.copy(res, f.toPath());
			}
		}
		YamlConfiguration y = new YamlConfiguration();
		y.load(f);
		for (int i = 0; i < pairs.length; i += 2) y.set((String) pairs[i], pairs[i + 1]);
		y.save(f);
	}

	/** Asserts that the output holds each part. */
	static void has(String out, String... parts) {
		for (String part : parts) assertTrue(out.contains(part), "No '" + part + "' in:\n" + out);
	}

	static void hasNot(String out, String... parts) {
		for (String part : parts) assertFalse(out.contains(part), "'" + part + "' in:\n" + out);
	}

	@Override
	public void close() {
		if (proc != null) proc.destroyForcibly();
	}
}
