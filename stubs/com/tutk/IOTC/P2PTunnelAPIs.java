// Stand-in for the TUTK P2PTunnel SDK (com.tutk.IOTC.P2PTunnelAPIs), agent side. No peer is
// reachable unless a test sets one with setPeer(uid, host, port); a port mapping to such a peer
// relays loopback connections on the local port to host:port.
package com.tutk.IOTC;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class P2PTunnelAPIs {
	public static final int TUNNEL_ER_NOT_INITIALIZED = -30000;
	public static final int TUNNEL_ER_DEVICE_OFFLINE = -30003;
	public static final int TUNNEL_ER_INVALID_SID = -30010;

	static class Peer {
		final String host;
		final int port;
		final byte mode;

		Peer(String host, int port, byte mode) {
			this.host = host;
			this.port = port;
			this.mode = mode;
		}
	}

	private static final Map<String, Peer> sPeers = new HashMap<String, Peer>();
	private static final Map<Integer, Peer> sSessions = new HashMap<Integer, Peer>();
	private static int sNextSID = 0;

	private final IP2PTunnelCallback mCallback;
	private boolean mInit;
	private final Map<Integer, ServerSocket> mMappings = new HashMap<Integer, ServerSocket>();
	private int mNextMapIndex = 0;

	/** For tests: makes the device with this UID reachable at host:port (mode 2, LAN). */
	public static synchronized void setPeer(String uid, String host, int port) {
		if (host == null) {
			sPeers.remove(uid);
		} else {
			sPeers.put(uid, new Peer(host, port, (byte) 2));
		}
	}

	static synchronized Peer sessionPeer(int sid) {
		return sSessions.get(sid);
	}

	public P2PTunnelAPIs(IP2PTunnelCallback callback) {
		mCallback = callback;
	}

	/**
	 * maxConnections is ignored here, where the SDK caps the agent's connections with it.
	 */
	public int P2PTunnelAgentInitialize(int maxConnections) {
		mInit = true;
		return 0;
	}

	public int P2PTunnelAgentDeInitialize() {
		for (ServerSocket server : mMappings.values()) {
			close(server);
		}
		mMappings.clear();
		mInit = false;
		return 0;
	}

	/**
	 * This is empty here, while the SDK writes its log to this path, up to maxSize.
	 */
	public void P2PTunnelAgent_Set_Log_Path(String path, int maxSize) {
	}

	/**
	 * authData is neither sent nor checked here, so any UID set with setPeer connects; the SDK
	 * hands it to the device, whose answer comes back in errFromDevice.
	 */
	public int P2PTunnelAgent_Connect(String uid, byte[] authData, int authDataLength, int[] errFromDevice) {
		if (!mInit) {
			return TUNNEL_ER_NOT_INITIALIZED;
		}
		int sid;
		Peer peer;
		synchronized (P2PTunnelAPIs.class) {
			peer = sPeers.get(uid);
			if (peer == null) {
				return TUNNEL_ER_DEVICE_OFFLINE;
			}
			sid = sNextSID++;
			sSessions.put(sid, peer);
		}
		errFromDevice[0] = 0;
		if (mCallback != null) {
			mCallback.onTunnelSessionInfoChanged(new sP2PTunnelSessionInfo(sid, peer.host, 0));
		}
		return sid;
	}

	public int P2PTunnelAgent_Disconnect(int sid) {
		synchronized (P2PTunnelAPIs.class) {
			if (sSessions.remove(sid) == null) {
				return TUNNEL_ER_INVALID_SID;
			}
		}
		return 0;
	}

	public int P2PTunnel_SetBufSize(int sid, int size) {
		return sessionPeer(sid) == null ? TUNNEL_ER_INVALID_SID : 0;
	}

	/**
	 * remotePort is ignored: connections go to the port setPeer gave, where the SDK forwards them
	 * to remotePort on the device.
	 */
	public int P2PTunnelAgent_PortMapping(int sid, int localPort, int remotePort) {
		final Peer peer = sessionPeer(sid);
		if (peer == null) {
			return TUNNEL_ER_INVALID_SID;
		}
		final ServerSocket server;
		try {
			server = new ServerSocket(localPort, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			return TUNNEL_ER_INVALID_SID;
		}
		int index = mNextMapIndex++;
		mMappings.put(index, server);
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!server.isClosed()) {
					try {
						Socket local = server.accept();
						Socket remote = new Socket(peer.host, peer.port);
						pipe(local, remote);
						pipe(remote, local);
					} catch (IOException e) {
						// closed, or the peer refused: the next accept decides
					}
				}
			}
		});
		accept.setDaemon(true);
		accept.start();
		return index;
	}

	public void P2PTunnelAgent_StopPortMapping(int mapIndex) {
		close(mMappings.remove(mapIndex));
	}

	private static void pipe(final Socket from, final Socket to) {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = from.getInputStream();
					OutputStream out = to.getOutputStream();
					byte[] buffer = new byte[16 * 1024];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						out.flush();
					}
				} catch (IOException e) {
					// one side went away
				} finally {
					close(from);
					close(to);
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// nothing left to do
			}
		}
	}
}
