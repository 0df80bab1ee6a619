/*
 * Accepts TCP connections on a background thread and gives each one to its own ClientHandler
 * thread, tracking live handlers, addresses seen and addresses that passed the password check. run
 * opens the socket on a free port, shows the device address on the activity's screen, then loops
 * on accept until stop closes the socket; after that it closes every tracked handler. The sets are
 * created inside run, so authentication and client bookkeeping can be used only after run has
 * reached its loop.
 */
package com.tk.bit.galaxybrowser.activity.wifitransfer;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.tk.bit.galaxybrowser.R;
import com.tk.bit.galaxybrowser.settings.AppSettings;
import com.tk.bit.galaxybrowser.settings.Logger;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;

/**
 * A class that handles server connections for the file transfer server.
 */
public class WifiTransferServer implements Runnable
{
	/**
	 * Live handlers, guarded by this object's lock.
	 */
	HashSet<ClientHandler> clients;
	private FileTransferActivity activity;
	/**
	 * Read and written only by the accept loop, to announce each address once.
	 */
	HashSet<InetAddress> connectedAddresses;
	/**
	 * Addresses that gave the right password; new sockets from them start already allowed.
	 */
	HashSet<InetAddress> allowedAddresses;
	ServerSocket serverSocket;
	/**
	 * volatile so the accept thread sees a stop request made on another thread.
	 */
	volatile boolean stopped = false;
	/**
	 * A value of 0 asks the system for any free port; the real port is read back from the socket.
	 */
	int port = 0;

	WifiTransferServer(FileTransferActivity origin)
	{
		this.activity = origin;
	}

	synchronized boolean authenticate(ClientHandler client, String pass) {
		
		// pass must not be null, since equals is called on it; the stored password is read on
		// every attempt, so a change in settings applies to the next one.
		if(pass.equals(AppSettings.getInstance(activity.getApplicationContext()).getPasswordValue())) {
			if(!allowedAddresses.contains(client.socket.getInetAddress())) {
				allowedAddresses.add(client.socket.getInetAddress());
			}
			return true;			
		}
		return false;
	}
	
	synchronized boolean isAddressAllowed(InetAddress address) {
		return allowedAddresses.contains(address);
	}
	
	synchronized void clearAllowedAddresses() {
		allowedAddresses.clear();
	}
	
	synchronized void removeClient(ClientHandler handler)
	{
		if (clients.contains(handler))
			clients.remove(handler);
	}

	synchronized void addClient(ClientHandler handler)
	{
		clients.add(handler);
	}

	public void stop()
	{
		stopped = true;
		try
		{
			// accept() blocks until the socket is closed, so the loop would never see the flag otherwise.
			if (serverSocket != null)
				serverSocket.close();
		}
		catch (IOException e)
		{
			Logger.logException(e);
		}
	}

	@Override
	public void run()
	{
		try
		{
			serverSocket = new ServerSocket(port);
		}
		catch (IOException e)
		{
			Logger.logException(e);
			return;
		}

		WifiManager wm = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// getIpAddress returns 0 when there is no connection address, which selects the fallback
		// text.
		int ip = wm.getConnectionInfo().getIpAddress();

		String hostIP;
		if (ip != 0)
		{
			hostIP = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF) + ":"
					+ serverSocket.getLocalPort();
		}
		else
		{
			hostIP = "Relaunch with WiFi";
		}

		
		final String addressText = hostIP;
		// Views may be changed only on the UI thread, so the text is posted there.
		activity.runOnUiThread(new Runnable()
		{

			@Override
			public void run()
			{
				TextView ipText = (TextView) activity.findViewById(R.id.ipAddress);
				ipText.setText(addressText);
			}
		});

		connectedAddresses = new HashSet<>();
		clients = new HashSet<>();
		allowedAddresses = new HashSet<>();

		while (!stopped)
		{
			try
			{
				Socket clientSocket = serverSocket.accept();
				// The allowed flag is taken when the connection arrives, so an address
				// authenticated earlier skips the password on new sockets.
				ClientHandler handler = new ClientHandler(activity, this, clientSocket, isAddressAllowed(clientSocket.getInetAddress()));
				addClient(handler);
				new Thread(handler).start();

				if (!connectedAddresses.contains(clientSocket.getInetAddress()))
				{
					connectedAddresses.add(clientSocket.getInetAddress());
					activity.showMessage("New connection: " + clientSocket.getInetAddress(), false);
				}
			}
			catch (IOException e)
			{
				// After stop closes the socket, accept throws here, and the loop then sees the
				// flag and ends.
				e.printStackTrace();
			}
		}

		try
		{
			serverSocket.close();
			// Locked so that the synchronized add and remove methods cannot change the set while
			// it is walked.
			synchronized (this)
			{
				for (ClientHandler client : clients)
				{
					client.close();
				}
			}
		}
		catch (IOException e)
		{
			Logger.logException(e);
		}
		catch (Exception e)
		{
			Logger.logException(e);
		}
	}

	public synchronized void shutdown()
	{
		// run() creates the sets once its socket is open; before that there is no client to end.
		if (clients == null)
			return;
		for (ClientHandler handler : clients)
		{
			handler.terminate();
		}
		clearAllowedAddresses();
	}

}
