/*
 * Tests the mac program by running it in a child JVM and checking its printed output. The run
 * helper builds a fresh bin folder, optionally puts in it an ipconfig shell script that prints
 * fixed bytes, and then starts the child with a PATH that finds that script. The OLD tests feed
 * Korean-encoded adapter listings, the NEW test pins the host name to a local IPv4 address, and
 * the last test leaves ipconfig out.
 */
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class macTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	// Runs mac in a child JVM whose PATH holds an ipconfig printing text in charset, or no ipconfig when text is null.
	private String run(String text, String charset, String... jvmArgs) throws Exception {
		// The folder name is fixed, so run can be called only once per test.
		File bin = tmp.newFolder("bin");
		if (text != null) {
			// The bytes are encoded in the given charset so the child reads exactly those bytes.
			Files.write(new File(bin, "out").toPath(), text.getBytes(charset));
			File ipconfig = new File(bin, "ipconfig");
			Files.writeString(ipconfig.toPath(), "#!/bin/sh\ncat " + bin + "/out\n");
			ipconfig.setExecutable(true);
		}
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", "target/classes"));
		cmd.addAll(List.of(jvmArgs));
		cmd.add("mac");
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
		// Replacing PATH hides any real ipconfig, while /bin and /usr/bin still supply sh and cat.
		pb.environment().put("PATH", bin + ":/bin:/usr/bin");
		Process p = pb.start();
		// Output is read before waitFor so a full pipe cannot block the child.
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out;
	}

	@Test
	public void oldTakesTheEnglishAddressOfTheLocalAreaAdapter() throws Exception {
		String out = run("Ethernet adapter VMnet1:\r\n   Physical Address. . . : 00-11-22-33-44-55\r\n"
				+ "Ethernet adapter 로컬 영역 연결:\r\n   Physical Address. . . : 66-77-88-99-AA-BB\r\n"
				+ "Ethernet adapter VMnet8:\r\n   Physical Address. . . : CC-DD-EE-FF-00-11\r\n", "EUC-KR");
		assertTrue(out, out.startsWith("OLD Mac Address : 66-77-88-99-AA-BB\n"));
	}

	@Test
	public void oldTakesTheFirstKoreanAddressAfterTheLocalAreaHeader() throws Exception {
		String out = run("무선 LAN 어댑터 무선 네트워크 연결:\r\n   물리적 주소 . . . : 00-00-00-00-00-01\r\n"
				+ "이더넷 어댑터 로컬 영역 연결:\r\n   물리적 주소 . . . : 00-00-00-00-00-02\r\n"
				+ "   물리적 주소 . . . : 00-00-00-00-00-03\r\n", "EUC-KR");
		// Two addresses follow the local-area header, and only the first one, ending 02, is
		// expected.
		assertTrue(out, out.startsWith("OLD Mac Address : 00-00-00-00-00-02\n"));
	}

	@Test
	public void newShowsTheAdapterOfTheHostNameAddress() throws Exception {
		for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			byte[] hw = n.getHardwareAddress();
			for (InetAddress a : Collections.list(n.getInetAddresses())) {
				if (hw != null && a instanceof Inet4Address) {
					File hosts = tmp.newFile("hosts");
					// The hosts file makes the child resolve the host name to this adapter's IPv4
					// address.
					Files.writeString(hosts.toPath(), a.getHostAddress() + " " + InetAddress.getLocalHost().getHostName() + "\n");
					List<String> pairs = new ArrayList<>();
					for (byte b : hw) {
						// A Byte is formatted as unsigned, so -1 gives "FF".
						pairs.add(String.format("%02X", b));
					}
					String out = run("", "US-ASCII", "-Djdk.net.hosts.file=" + hosts);
					assertTrue(out, out.endsWith("NEW Mac Address : " + String.join("-", pairs) + "\n"));
					return;
				}
			}
		}
		fail("no adapter with a hardware address and an IPv4 address");
	}

	@Test
	public void noIpconfigEndsInNotFound() throws Exception {
		// Passing null text means no ipconfig script is written.
		String out = run(null, null);
		assertTrue(out, out.endsWith("System IP Address OR Mac Address not found..\n"));
	}
}
