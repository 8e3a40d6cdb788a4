/*
 * Owns one DatagramSocket taken from a DatagramChannel and wraps bind, send, receive and close
 * around it. init releases any earlier socket, binds to a free local port and returns that port or
 * -1. send and receive report failure as false or null instead of throwing, including when no
 * socket is open. release closes the socket and channel and clears both fields so init can run
 * again. getLocalAddress reports the bound address, or a device address when the socket is bound
 * to all interfaces.
 */
package cn.obvolor.network.udp;

import android.os.Build;
import android.os.NetworkOnMainThreadException;

import cn.obvolor.log.CustomLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.DatagramChannel;
import java.util.Collections;

/**
 * UDP数据发送/接收器
 *
 */
public class UDPSocket {
    final static String tag = UDPSocket.class.getName();

    // 获取到的本地IP地址
    private String localAddr = "";

    // 频道
    private DatagramChannel channel = null;

    // Socket
    private DatagramSocket datagramSocket = null;

    /**
     * UDP初始化，绑定动态端口
     *
     * @return 正数:绑定的端口号 -1:其他错误
     */
    public int init() {
        // 已经初始化，则先释放
        release();

        // 开始初始化
        int port = -1;
        try {
            // 创建发包通道
            channel = DatagramChannel.open();
            // 创建句柄
            datagramSocket = channel.socket();
            // 自动绑定一个可用端口
            datagramSocket.bind(null);

            // On API 24 and up, receive waits at most 200 ms, which lets the receive loop recheck
            // its state; below that, receive blocks until data arrives or the socket closes.
            if (Build.VERSION.SDK_INT >= 24) {
                datagramSocket.setSoTimeout(200);
            }

            // The system-chosen port is positive once bound, which callers use as the success
            // signal.
            port = datagramSocket.getLocalPort();

            return port;
        } catch (IllegalArgumentException e) {
            CustomLog.e(tag, "UDPSocket bind cause IllegalArgumentException:" + e.getMessage());
        } catch (SocketException e) {
            CustomLog.e(tag, "UDPSocket bind cause SocketException:" + e.getMessage());
        } catch (IOException e) {
            CustomLog.e(tag, "UDPSocket bind cause IOException:" + e.getMessage());
        } catch (NetworkOnMainThreadException e) {
            CustomLog.e(tag, "UDPSocket bind cause NetworkOnMainThreadException:" + e.getMessage());
        }
        // Every caught failure ends here with -1.
        return -1;
    }

    /**
     * 发送数据
     *
     * @param remoteAddr 目标地址
     * @param remotePort 目标端口
     * @param pktBuffer  数据内容
     * @return false:失败 true:成功
     */
    public boolean send(String remoteAddr, int remotePort, byte[] pktBuffer) {

        CustomLog.d(tag, "UDPSocket send ip:" + remoteAddr + ", port:" + remotePort);
        // 检查Socket
        if (null == datagramSocket) {
            CustomLog.d(tag, "UDPSocket send null == datagramSocket");
            return false;
        }

        // 发送数据
        try {
            // getByName accepts a literal IP or a host name, which may need a name lookup before
            // the packet is built.
            DatagramPacket dgmPacket = new DatagramPacket(pktBuffer, pktBuffer.length, InetAddress.getByName(remoteAddr),
                    remotePort);
            datagramSocket.send(dgmPacket);
            return true;
        } catch (UnknownHostException e) {
            CustomLog.e(tag, "send data UnknownHostException:" + e.getMessage() + ", remoteAddr:" + remoteAddr
                    + ",remotePort:" + remotePort);
        } catch (IOException e) {
            CustomLog.e(tag, "send data IOException:" + e.getMessage() + ", remoteAddr:" + remoteAddr + ",remotePort:"
                    + remotePort);
        } catch (Exception e) {
            CustomLog.e(tag, "send data Exception:" + e.getMessage() + ", remoteAddr:" + remoteAddr + ",remotePort:"
                    + remotePort);
        }
        // Any failure is logged and reported as false; nothing is retried.
        return false;
    }

    /**
     * 接收数据
     *
     * @return 收到的数据包
     */
    public DatagramPacket receive() {
        // 检查Socket
        if (null == datagramSocket) {
            return null;
        }

        // 64 KiB covers the largest possible UDP payload, so no datagram is truncated.
        final int maxLength = 1024 * 64;

        // A fresh buffer on each call, so the data of a returned packet stays valid after the next
        // receive.
        byte[] buffer = new byte[maxLength];
        DatagramPacket pkt = new DatagramPacket(buffer, buffer.length);
        try {
            datagramSocket.receive(pkt);
        } catch (Exception e) {
            return null;
        }
        return pkt;
    }

    /**
     * 释放
     */
    public void release() {
        CustomLog.d(tag, "UDPSocket release");
        // socket已经close，返回错误
        if (datagramSocket != null) {
            // 释放Socket
            try {
                datagramSocket.close();
                // The socket came from the channel, so both are closed before the fields are
                // cleared.
                channel.close();
                datagramSocket = null;
                channel = null;
            } catch (Exception e) {
                CustomLog.e(tag, "USocket Close Error:" + e);
            }
        }
    }

    /**
     * 获取本机IP地址
     *
     * @return 本机IP地址
     */
    public String getLocalAddress() {
        if (null != localAddr && localAddr.length() > 0) {
            return localAddr;
        }

        if (null != datagramSocket && null != datagramSocket.getLocalAddress()) {
            InetAddress bound = datagramSocket.getLocalAddress();
            // A socket bound to one specific address reports that address directly.
            if (!bound.isAnyLocalAddress()) {
                return bound.getHostAddress();
            }
            // Bound to every interface: the device IP is the first IPv4 address of an interface
            // that is up and not loopback, else loopback.
            try {
                for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                    for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                        if (ni.isUp() && !ni.isLoopback() && addr instanceof Inet4Address) {
                            return addr.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                CustomLog.e(tag, "UDPSocket getLocalAddress cause SocketException:" + e.getMessage());
            }
            // Used when no interface qualifies or when listing the interfaces fails.
            return InetAddress.getLoopbackAddress().getHostAddress();
        }

        // An empty string means no socket is open.
        return "";
    }

}
