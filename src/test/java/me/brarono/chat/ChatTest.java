/*
 * Runs the chat plugin on the stub server from scripted lines and checks what it prints. play
 * redirects System.out into a buffer, sends "enable" to Server.enable with the temporary plugins
 * folder and every other line to Server.play, and restores the console even when a line throws.
 * JUnit builds a fresh test instance per test, so no server or folder state carries over between
 * tests.
 */
package me.brarono.chat;
import static org.junit.Assert.*;
import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
// A second may pass mid-test.
public class ChatTest {
	/**
	 * Refusal output: the red warning sent to A, then the server's cancelled echo, whose message
	 * text each test appends.
	 */
	static final String MOVE = "[to A] \u00a7cYou must move before chatting!\n(cancelled) <A> ", DUPE = "[to A] \u00a7cCannot send duplicate messages!\n(cancelled) <A> ";
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	Server server = new Server();
	String play(String... lines) {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(out, true, "UTF-8"));
			for (String line : lines) {
				if (line.equals("enable")) {
					server.enable(plugins.getRoot());
				} else {
					server.play(line);
				}
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			System.setOut(console);
		}
	}
	@Test
	public void enabling() {
		assertTrue(play("join A", "enable", "move A", "say A hi").endsWith("Enabled!\n<A> hi\n"));
		assertTrue(new File(plugins.getRoot(), "Chat/config.yml").exists());
	}
	@Test
	public void blockUntilMoved() {
		assertTrue(play("enable", "perm A Chat.ignore", "join A", "say A hi", "move A", "say A hi", "quit A", "join A", "say A /me").endsWith(MOVE + "hi\n<A> hi\n" + MOVE + "/me\n"));
	}
	@Test
	public void chatAndCommandsShareTheDelay() {
		// The {2} group with (hey|/me) requires both the chat line and the command to be refused
		// after the first hi.
		assertTrue(play("enable", "join A", "move A", "say A hi", "say A hey", "say A /me").matches("(?s).*<A> hi\n(\\[to A] \u00a7cYou must wait 3 Seconds between messages! \\([32] remaining\\)\n\\(cancelled\\) <A> (hey|/me)\n){2}"));
	}
	@Test
	public void blockDupeMessagesAndCommandsOverOneLastText() throws IOException {
		Files.write(plugins.newFolder("Chat").toPath().resolve("config.yml"), "delay: 0\nBlock-Dupe-Messages: true\nBlock-Dupe-Commands: true\n".getBytes());
		// hi, /me, hi all pass because each differs from the text before it; each immediate repeat
		// of hi or /me is refused.
		assertTrue(play("enable", "join A", "say A hi", "say A /me", "say A hi", "say A hi", "say A /me", "say A /me").endsWith("!\n<A> hi\n<A> /me\n<A> hi\n" + DUPE + "hi\n<A> /me\n" + DUPE + "/me\n"));
	}
	@Test
	public void rejoinTime() {
		// Only A's immediate rejoin is refused; C, holding Chat.ignore, rejoins freely.
		assertTrue(play("enable", "join A", "quit A", "join A", "join B", "perm C Chat.ignore", "join C", "quit C", "join C").matches("(?s).*!\nA refused: Must wait (10|9) Seconds before joining\n"));
	}
	@Test
	public void operatorsAndBypassHoldersPass() {
		assertTrue(play("enable", "op O", "perm B miragechat.ignore", "join O", "join B", "say O hi", "say O hi", "say B hi", "say B /hi").endsWith("!\n<O> hi\n<O> hi\n<B> hi\n<B> /hi\n"));
	}
}
