import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.URI;
import java.net.UnknownHostException;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class bpme extends Applet {
	public udpip udp = null;
	int port = 0;
	byte cmd = 0x00;
	byte [] cmdStr = new byte[18];
	byte[] resp = new byte[512];
	
	private static Frame f;
	private static bpme bpmeSetup;
	
	private ipTextField [] subnet;
	private Button findBpme;
	private List ips;
	private Panel subnetPanel;
	
	public void bpme()
	{
		
	}

	public static void main(String[] args) {
		//Create the Frame
		f = new Frame("BPME & ACMi Finder");
		
		//Create an instance of bpme
		bpmeSetup = new bpme();
		
		//Add the Window Listener
		f.addWindowListener(
			new WindowAdapter() {
				public final void windowClosing(WindowEvent e) {
					f.dispose();
				}
			}
		);
		
		f.add("Center", bpmeSetup);
		f.pack();
		f.setSize(500,300);
		
		//call init method
		bpmeSetup.init();
		
		f.show();
	}

	public void init() {
		//Background Color
		Color	bkgndColor = new Color(0, 102, 255);

		//Font of choice
		Font	appletFont = new Font("Default", Font.BOLD, 14);
		
		subnetPanel = new Panel(new GridLayout(1, 4, 0, 0));
		subnet = new ipTextField[4];
		
		//Turn defualt to 255.255.255.0
		for(int i = 0; i < 3; i++)
			subnet[i] = new ipTextField("255", 3);
		
		subnet[3] = new ipTextField("0", 3);
		
		subnetPanel.add(subnet[0]);
		subnetPanel.add(subnet[1]);
		subnetPanel.add(subnet[2]);
		subnetPanel.add(subnet[3]);

		//Set the layout manager to GridBagLayout
		setLayout(new GridBagLayout());

		//Define Constraints
		GridBagConstraints c = new GridBagConstraints();

		//We want to change the weight from the default (weight = 0) to
		//make sure that the component takes some area in the display
		c.weightx = 0.5;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 2;
		c.insets = new Insets(0, 20, 0, 0);
		c.anchor = GridBagConstraints.LINE_END;
		// Create the label for the prompt
		Label label1 = new Label("Enter subnet mask for your network:");
		label1.setBackground(bkgndColor);
		label1.setForeground(Color.white);
		label1.setFont(appletFont);
		
		// Add the label to the applet
		add(label1, c);

		//The actual input Fields
		
		c.gridx = 2;
		c.gridy = 0;
		c.insets = new Insets(0, 0, 0, 20);
		c.anchor = GridBagConstraints.LINE_START;
		add(subnetPanel, c);
		
		//Add the button to lounch the service
		findBpme = new Button("Find BPMEs On Network");
		findBpme.addActionListener(new buttonListener());
		c.gridx = 1;
		c.gridy = 1;
		c.anchor = GridBagConstraints.CENTER;
		c.insets = new Insets(20, 0, 20, 0);
		c.gridwidth = 4;
		add(findBpme, c);
		
		//Add the list boxes
		//Add the labels first
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 4;
		c.insets = new Insets(0, 20, 0, 20);
		c.anchor = GridBagConstraints.LINE_START;
		Label label2 = new Label("BPMEs found on Network: (Click to open web page)");
		label2.setFont(appletFont);
		label2.setBackground(bkgndColor);
		label2.setForeground(Color.white);
		add(label2, c);
		
		ips = new List(7);
		ips.addItem("This box will fill with the ip");
		ips.addItem("addresses and names of units");
		ips.addItem("on your network");
		ips.disable();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		add(ips, c);
		
		ips.addItemListener(new listListener());
		
		//Change the background Color of the applet to match the page
		setBackground(bkgndColor);
		
		
	}

	public void start() {
	}
	
	class listListener implements ItemListener	{
		public void itemStateChanged(ItemEvent e)	{
			if(e.getStateChange() == ItemEvent.SELECTED)	{
				//Get the selected string
				String ipAddr = ips.getSelectedItem();
				// This takes the text before the first space. If an item had no space, indexOf
				// would return -1 and substring would throw.
				ipAddr = ipAddr.substring(0, ipAddr.indexOf(' '));
				
				try {	
					Desktop.getDesktop().browse(URI.create("http://" + ipAddr));
				}	catch (Exception x1)	{
					String temp = "Error opening browser - Please Enter address in\n\tbrowser as http://" + ipAddr + "/";
					String temp2 = "Web Browser not in path - Please Enter address \n    in browser as http://" + ipAddr + "/";
					
					System.out.println();
					System.out.println(temp);
					System.out.println();
					
					// On failure the address is shown in a message box. Passing a null owner makes
					// the box create and dispose its own frame.
					MsgBox error = new MsgBox(null, temp2, "Error opening browser",	MsgBox.MB_OK, null);
					error.show();
				}	
			}	
		}
	}		
	
	class buttonListener implements ActionListener, Runnable	{
		public void actionPerformed(ActionEvent e)		{
			// The search waits up to 3000 ms for each reply, so it runs on its own thread and the
			// window keeps answering. run is synchronized, so searches still go one at a time.
			new Thread(this).start();
		}

		public synchronized void run()		{
			//send udp out to bpme and display the responses to the ips box
			try {				
				//Get the local address
				InetAddress localaddr = InetAddress.getLocalHost();
				byte [] addr = localaddr.getAddress();
				int [] mask = new int[4];
				byte [] broadcast = new byte[4];
				
				for(int i = 0; i < 4; i++)
				{
					mask[i] = Integer.parseInt(subnet[i].getText());
					broadcast[i] = (byte)(((mask[i] & addr[i]) | ~(mask[i])) & (0xff));
				}
				
				InetAddress broadcastIp = InetAddress.getByAddress(broadcast);
				
				//Set port and command
				port = 30718;
				cmd = (byte)0xe5;
				
				// The socket is created only when none exists. closeUDP at the end of each search
				// resets udp to null, so every click opens a fresh socket.
				if (broadcastIp != null && udp == null)
				{
					udp = new udpip(broadcastIp, port);
					// The udpip constructor returns early with a null socket when the
					// DatagramSocket cannot be opened. The search is abandoned in that case, and
					// closeUDP below clears udp so the next click opens a socket again.
					if (udp.s == null)
						throw new SocketException("Cannot open a UDP socket");
				}
								
				ips.enable();
				ips.removeAll();
				// A 4-byte request is sent with the command in the last byte and the other three
				// bytes left at zero.
				cmdStr = new byte[4];
				cmdStr[3] = cmd;
				udp.send(cmdStr, cmdStr.length);
				
				// Replies are collected until none arrives within 3000 ms, since receive returns
				// null on timeout. Each reply buffer is 130 bytes long.
				while(true)
				{
					resp = udp.receive(130, 3000);
					if (resp == null)
						break;
					
					// The unit name is read from offset 106 of the reply up to the first zero
					// byte. If there is no zero byte, the name is left empty.
					String unitName = new String(resp).substring(106);
					unitName = (unitName.indexOf(0x00) == -1)? "" : unitName.substring(0, unitName.indexOf(0x00));
					
					// Each entry is "address name". The list listener relies on the first space to
					// split the address back out.
					ips.addItem(udp.rcvaddr.getHostAddress() + " " + unitName);
					
					Thread.yield();
					
				}
				
			}

			catch ( UnknownHostException e1 )	{ searchFailed(e1); }
			catch(Exception e1) { searchFailed(e1); }
			
			// This runs after the loop ends, and also when an exception is caught, so the
			// socket does not outlive one search.
			closeUDP();
		}	

		// A failed search is reported on standard output and in a message box, as a failed
		// browser start is.
		private void searchFailed(Exception e1)	{
			String temp = "Search failed - " + e1;
			System.out.println(temp);
			new MsgBox(null, temp, "Error finding units", MsgBox.MB_OK, null).show();
		}
	}		

	private JList lbAvailIPs_;
	private DefaultListModel availIPsList_;
    //------------------------------------------------------------

    private synchronized void closeUDP()
   {
	   try
        {
	    if(udp != null)
	    {
		  udp.disconnect();
		  udp = null;
	    }
        }
        catch(Exception ee)
        {}
        finally
        {
	    // udp is cleared even if disconnect throws.
	    udp = null;
        }
    }

    //------------------------------------------------------------

    private synchronized void clearAvailIPs()
    {
		try
	    {
	       availIPsList_.clear();
	    }
	    catch(Exception ee)
	    {}
    }

    //------------------------------------------------------------

    private synchronized void addAvailIP(String availIP)
    {
		try
		{
			availIPsList_.addElement(availIP);
		}
		catch(Exception ee)
		{}
		}

	public void stop()	{
	}

	public void destroy()	{
		if (udp != null)
			udp.disconnect();
	}

}
