/*
 * Prints this machine's MAC address in two ways. The first runs the Windows ipconfig /all command
 * and parses its text output. The second reads the hardware bytes of the network interface bound
 * to the local host address. Any exception prints its message with a not-found note.
 */
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.NetworkInterface;

public class mac {
	public static void main(String[] args) {
		String MacAddr = "";
		try {
			Process p = Runtime.getRuntime().exec("ipconfig /all");
			InputStream is = p.getInputStream();
			InputStream es = p.getErrorStream();
			int c;
			String s = "";
			boolean isSearch = false;

			while ((c = is.read()) != -1) {
				s += (char) c;
			}
			while ((c = es.read()) != -1) {
				is.close();
			}
			es.close();
			is.close();
			BufferedReader reader = new BufferedReader(new StringReader(s));
			String data = null;
			while ((data = reader.readLine()) != null) {
				data = new String(data.getBytes("ISO-8859-1"), "EUC-KR");
				// Only the first address is kept here; a matching adapter header below replaces it.
				if (MacAddr.equals("") && data.trim().startsWith("Physical Address")) {
					// Keeps the text after the first colon, e.g. "Physical Address. . :
					// 00-1A-2B-3C-4D-5E" yields "00-1A-2B-3C-4D-5E".
					MacAddr = data.substring(data.indexOf(":") + 1,
							data.length()).trim();
				}
				if (data.trim().startsWith("이더넷 어댑터 로컬 영역 연결")) {
					isSearch = true;
				}
				if (isSearch && data.trim().startsWith("물리적 주소")) {
					MacAddr = data.substring(data.indexOf(":") + 1,
							data.length()).trim();
					isSearch = false;
				}
				if (data.trim().startsWith("Ethernet adapter 로컬 영역 연결")) {
					isSearch = true;
				}
				if (isSearch && data.trim().startsWith("Physical Address")) {
					MacAddr = data.substring(data.indexOf(":") + 1,
							data.length()).trim();
					isSearch = false;
				}
			}
			System.out.println("OLD Mac Address : " + MacAddr);

			//get newer method
			InetAddress ip = InetAddress.getLocalHost();
			String macAddress =null;

			StringBuilder sb = new StringBuilder();
			// If no interface matches, macAddress stays null and prints as "null".
			NetworkInterface netif = NetworkInterface.getByInetAddress(ip);
			if (netif != null) {
				byte[] mac = netif.getHardwareAddress();
				for (int i = 0; i < mac.length; i++) {
					// Masking stops negative bytes from sign-extending; byte -1 becomes "ff", and
					// 10 becomes "a", padded to "0A".
					String sMAC = Integer.toHexString(mac[i] & 0xFF);
					if (sMAC.length() < 2) {
						sMAC = "0" + sMAC;
					}
					sb.append(sMAC.toUpperCase() + ((i < mac.length - 1) ? "-"
							: ""));
				}
				macAddress = sb.toString();
			}
			System.out.println("NEW Mac Address : " + macAddress);
		} catch (Exception e) {
			System.out.println(e.getMessage()
					+ "System IP Address OR Mac Address not found..");
		}
	}
}
