// Stand-in for the units on the network (devices that can't be had here). It answers the
// finder's query on UDP port 30718 with one 130-byte reply per name given, the name at offset 106
// followed by a zero byte. Run: java stubs/StandInUnit.java "Unit A" "Unit B"
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.nio.charset.StandardCharsets;

public class StandInUnit {
	public static void main(String[] args) throws Exception {
		DatagramSocket s = new DatagramSocket(30718);
		System.out.println("Stand-in unit listening on UDP port 30718");
		byte[] query = new byte[512];
		while (true) {
			DatagramPacket p = new DatagramPacket(query, query.length);
			s.receive(p);
			if (p.getLength() != 4 || query[0] != 0 || query[1] != 0 || query[2] != 0 || query[3] != (byte)0xE5)
				continue;
			for (String name : args) {
				byte[] reply = new byte[130];
				byte[] bytes = name.getBytes(StandardCharsets.UTF_8);
				System.arraycopy(bytes, 0, reply, 106, Math.min(bytes.length, 23));
				s.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
			}
		}
	}
}
