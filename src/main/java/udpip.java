/*
 * Wraps one broadcast-enabled DatagramSocket that sends datagrams to the address and port given at
 * construction and reads replies with a timeout. Its synchronized methods share the socket, and
 * disconnect closes it and sets it to null.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class udpip
{
    protected DatagramSocket s = null;
    protected InetAddress dstaddr;
    protected InetAddress rcvaddr;
    protected int dstport;
    public DataInputStream dis = null;
    protected DataOutputStream dos = null;

  //----------------------------------------

	public synchronized void disconnect()
	{
		if(s != null)
		{
			s.close();
			s.disconnect();
		}
		s = null;
	}
	
	public synchronized void send(byte[] temp, int len)
	{
		try
		{
			DatagramPacket d1 = new DatagramPacket(temp, len, dstaddr, dstport);
			s.send(d1);
		}
		catch(IOException ex)
		{
			System.out.println("Error sending data : " + ex.toString());
			System.out.println();
        }
    }	

	  //----------------------------------------
	
	    public synchronized byte[] receive(int cnt, int timeout)
	    {
		byte[] buf = new byte [cnt];
		DatagramPacket p = new DatagramPacket(buf, cnt);
		try
		{
			s.setSoTimeout(timeout);
			s.receive(p);
		}
		catch(IOException e)
		{
			// A timeout expiring also throws an IOException, so null means no datagram arrived in
			// time.
			return null;
		}
		// Kept so a caller can tell which host sent the reply just returned.
		rcvaddr = p.getAddress();
		return buf;
	    }
	
    //----------------------------------------

    public udpip(InetAddress ipa, int port)
	{
		// When the socket cannot be opened, the constructor returns at once, leaving s null and
		// the destination unset.
		try {s = new DatagramSocket();} catch(IOException x) {return;}
		try {s.setBroadcast(true);} catch(SocketException x) 
		{
			System.out.println("Couldn't set to Broadcast");
			System.out.println();
		} 
   
		dstaddr = ipa;
		dstport = port;
		}	
}
