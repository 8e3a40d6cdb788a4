/*
 * Drives TCPProcessor against a loopback ServerSocket, and UDPProcessor and UDPSocket against a
 * loopback DatagramSocket. The TCP tests check that data reaches the callback on the test's own
 * thread and that init returns 0 or -1. They also check that a peer's close or reset, or a refused
 * connect, lets init succeed again. The UDP tests check text and byte traffic, the -1 results
 * before init, after destroy and for a null host, and the local address reported. A 5000 ms
 * timeout on each peer makes a lost message fail the test instead of hanging it.
 */
package cn.obvolor.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.obvolor.TestServer;
import cn.obvolor.network.tcp.TCPProcessor;
import cn.obvolor.network.udp.UDPProcessor;
import cn.obvolor.network.udp.UDPSocket;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The TCP client and UDP messaging on loopback. */
@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
	private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

	private static String read(InputStream in, int length) throws Exception {
		byte[] buffer = new byte[length];
		int n = 0;
		while (n < length) {
			// A single read may return fewer bytes than asked for, so the loop keeps reading until
			// exactly length bytes have arrived before decoding them as UTF-8.
			n += in.read(buffer, n, length - n);
		}
		return new String(buffer, StandardCharsets.UTF_8);
	}

	private static byte[] receive(DatagramSocket socket) throws Exception {
		DatagramPacket packet = new DatagramPacket(new byte[2048], 2048);
		socket.receive(packet);
		byte[] data = new byte[packet.getLength()];
		// Only the received length is copied out of the 2048-byte buffer, so a 5-byte datagram
		// comes back as a 5-byte array and compares equal to what was sent.
		System.arraycopy(packet.getData(), 0, data, 0, data.length);
		return data;
	}

	/** The send threads of TCPProcessor that are alive now. */
	private static Set<Thread> sendThreads() {
		Set<Thread> threads = new HashSet<>();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only live threads are counted, so a send thread that has ended drops out of the set.
			if (thread.getName().equals("handler_thread") && thread.isAlive()) {
				threads.add(thread);
			}
		}
		return threads;
	}

	/** Runs the main looper until init succeeds again, then lets the server take that connection. */
	private static Socket initAgain(TCPProcessor tcp, ServerSocket server) throws Exception {
		TestServer.waitFor(() -> tcp.init("127.0.0.1", server.getLocalPort()) == 0);
		// The server was made with a backlog of 1 and a 5 s timeout, so accept throws if init did
		// not actually open a connection.
		return server.accept();
	}

	@Test
	public void tcpSendsReceivesOnItsThreadAndTearsDownOnPeerCloseOrReset() throws Exception {
		StringBuilder received = new StringBuilder();
		// A one-element array lets the lambda record the calling thread, since a lambda can only
		// capture effectively final locals.
		Thread[] receiverThread = new Thread[1];
		TCPProcessor tcp = new TCPProcessor(data -> {
			received.append(data);
			receiverThread[0] = Thread.currentThread();
		});
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			server.setSoTimeout(5000);
			assertEquals(0, tcp.init("127.0.0.1", server.getLocalPort()));
			Socket peer = server.accept();
			peer.setSoTimeout(5000);
			OutputStream out = peer.getOutputStream();
			out.write("hello client".getBytes(StandardCharsets.UTF_8));
			out.flush();
			TestServer.waitFor(() -> received.toString().equals("hello client"));
			// The callback is expected to run on the test thread, so received data must be handed
			// over to the main looper rather than delivered on a socket thread.
			assertSame(Thread.currentThread(), receiverThread[0]);
			assertEquals("connected: init again is refused", -1, tcp.init("127.0.0.1", server.getLocalPort()));

			tcp.sendMsg("hello server");
			// 12 is the UTF-8 byte length of "hello server".
			assertEquals("hello server", read(peer.getInputStream(), 12));

			peer.close();
			// The peer's close destroys the processor, so it may be initialised again; so does a reset.
			Socket reset = initAgain(tcp, server);
			// SO_LINGER on with a timeout of 0 makes close send a reset instead of an orderly
			// close, so this covers the reset path.
			reset.setSoLinger(true, 0);
			reset.close();
			initAgain(tcp, server).close();
		}
	}

	@Test
	public void tcpRefusedConnectLeavesItReinitialisable() throws Exception {
		int port;
		// Binding and then closing a server socket yields a port that is most likely unused, so
		// the connect to it is refused.
		try (ServerSocket closed = new ServerSocket(0, 1, LOOPBACK)) {
			port = closed.getLocalPort();
		}
		// Threads from earlier tests are recorded first, so only threads started by this test are
		// counted later.
		Set<Thread> before = sendThreads();
		TCPProcessor tcp = new TCPProcessor(data -> { });
		// init is expected to return 0 even though the connect will be refused, and the message
		// sent next is expected to be dropped.
		assertEquals(0, tcp.init("127.0.0.1", port));
		tcp.sendMsg("dropped before connect");
		try (ServerSocket server = new ServerSocket(0, 1, LOOPBACK)) {
			server.setSoTimeout(5000);
			try (Socket peer = initAgain(tcp, server)) {
				// The failed connect's send thread has ended; only the new connection's is left.
				TestServer.waitFor(() -> {
					Set<Thread> added = sendThreads();
					added.removeAll(before);
					return added.size() == 1;
				});
			}
		}
	}

	@Test
	public void udpSendsAndReceivesText() throws Exception {
		BlockingQueue<String> received = new ArrayBlockingQueue<>(4);
		// The callback adds to a queue of capacity 4, so more than four unpolled messages would
		// make add throw.
		UDPProcessor udp = new UDPProcessor(received::add);
		assertEquals("send before init", -1, udp.send("early"));
		try (DatagramSocket peer = new DatagramSocket(0, LOOPBACK)) {
			peer.setSoTimeout(5000);
			int port = udp.init();
			assertTrue(port > 0);
			// A second init on a processor that is already set up is refused with -1.
			assertEquals(-1, udp.init());
			assertEquals(0, udp.setDest("127.0.0.1", peer.getLocalPort()));
			assertEquals(0, udp.send("hello peer"));
			assertEquals("hello peer", new String(receive(peer), StandardCharsets.UTF_8));

			byte[] text = "hello processor".getBytes(StandardCharsets.UTF_8);
			peer.send(new DatagramPacket(text, text.length, LOOPBACK, port));
			assertEquals("hello processor", received.poll(5, TimeUnit.SECONDS));

			udp.destroy();
			assertEquals(-1, udp.send("late"));
			peer.send(new DatagramPacket(text, text.length, LOOPBACK, port));
			// After destroy, a datagram sent to the old port must not reach the callback within
			// 300 ms.
			assertNull(received.poll(300, TimeUnit.MILLISECONDS));
		}
	}

	@Test
	public void udpSendsAndReceivesTrimmedBytes() throws Exception {
		BlockingQueue<byte[]> received = new ArrayBlockingQueue<>(4);
		UDPProcessor udp = new UDPProcessor(received::add);
		try (DatagramSocket peer = new DatagramSocket(0, LOOPBACK)) {
			peer.setSoTimeout(5000);
			int port = udp.init();
			udp.setDest(peer.getLocalPort());
			// The 0 inside board checks that sending does not stop at a zero byte.
			byte[] board = {1, 2, 3, 0, 5};
			udp.send(board);
			assertArrayEquals(board, receive(peer));

			byte[] stroke = new byte[300];
			// The buffer is all zeros except the last byte, so a receive that trimmed trailing
			// zeros, or cut the data to another length, would fail the array comparison.
			stroke[299] = 9;
			peer.send(new DatagramPacket(stroke, stroke.length, LOOPBACK, port));
			assertArrayEquals(stroke, received.poll(5, TimeUnit.SECONDS));
			udp.destroy();
		}
	}

	@Test
	public void udpSocketGivesAnAddressOfThisMachine() throws Exception {
		UDPSocket socket = new UDPSocket();
		assertTrue(socket.init() > 0);
		InetAddress address = InetAddress.getByName(socket.getLocalAddress());
		// The address must be a real interface address, not the wildcard address, and must belong
		// to one of this machine's network interfaces.
		assertFalse(address.isAnyLocalAddress());
		assertNotNull(NetworkInterface.getByInetAddress(address));
		socket.release();
	}

	@Test
	public void udpSetDestRefusesBadAddress() {
		UDPProcessor udp = new UDPProcessor((String data) -> { });
		// A null host must give -1, not an exception.
		assertEquals(-1, udp.setDest(null, 5000));
	}
}
