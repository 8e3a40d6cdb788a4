/*
 * Wraps a UDPSocket with a receive thread and a send HandlerThread and hands data to one of two
 * receiver kinds. The constructor used decides the data form: with a UDPReceiver, sends are
 * expected as Strings and received packets are decoded to Strings; with a WhiteBoardReceiver,
 * sends are expected as byte arrays and packets are copied out as bytes. init binds the socket to
 * a free port, sets state to INIT and starts both threads. destroy sets DESTROY, closes the
 * socket, waits for the receive thread and quits the send thread. The destination is the local
 * host until setDest changes it.
 */
package cn.obvolor.network.udp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.obvolor.log.CustomLog;
import cn.obvolor.network.tcp.ProcessorStatus;

import java.net.DatagramPacket;

/**
 * UDP消息处理器
 *
 */
public class UDPProcessor {
    final static String tag = UDPProcessor.class.getName();
    /**
     * The only message code the send handler acts on.
     */
    final static int CMD_BUFFER = 1;
    /**
     * Default destination until setDest is called; destPort starts at 0.
     */
    private String destIp = "127.0.0.1";
    private int destPort;

    /**
     * One socket object reused across init and destroy cycles; each init rebinds it.
     */
    private UDPSocket socket = new UDPSocket();

    /**
     * Read by both worker threads to decide when to stop receiving or to drop sends.
     */
    private ProcessorStatus state = ProcessorStatus.DESTROY;
    /**
     * At most one of the two receivers is set, by whichever constructor was used.
     */
    UDPReceiver udpReceiver = null;
    WhiteBoardReceiver whiteBoardReceiver = null;
    RecvThread recvThread = null;
    SendHandler sendHander = null;
    HandlerThread sendThread = null;

    /**
     * 构造函数
     *
     * @param receiver
     */
    public UDPProcessor(UDPReceiver receiver) {
        udpReceiver = receiver;
    }

    /**
     * 构造函数
     *
     * @param receiver
     */
    public UDPProcessor(WhiteBoardReceiver receiver) {
        whiteBoardReceiver = receiver;
    }

    /**
     * 初始化UDP连接
     *
     * @return 正数:绑定端口号 -1:已经初始化 -2:其他错误
     */
    public int init() {
        CustomLog.d(tag, "UDPProcessor init");
        // 检查
        if (ProcessorStatus.DESTROY != state) {
            // 返回-1表示已经初始化了
            CustomLog.e(tag, "UDPProcessor has initialized");
            return -1;
        }

        // iRet is the bound port; UDPSocket.init returns -1 on any failure, which is reported here
        // as -2.
        int iRet = socket.init();
        if (iRet <= 0) {
            CustomLog.e(tag, "UDPProcessor init udp socket failed");
            return -2;
        } else {
            // INIT must be set before the receive thread starts, because its loop runs only while
            // state is INIT.
            state = ProcessorStatus.INIT;
        }
        // 开启接收数据线程
        recvThread = new RecvThread();
        recvThread.start();

        sendThread = new HandlerThread("SendUDPThread");
        sendThread.start();
        // getLooper blocks until the send thread's looper exists, so sendHander is usable when
        // init returns.
        sendHander = new SendHandler(sendThread.getLooper());

        return iRet;
    }

    /**
     * 释放UDP连接
     */
    public void destroy() {
        CustomLog.d(tag, "UDPProcessor destroy");
        // 检查
        if (ProcessorStatus.DESTROY == state) {
            CustomLog.e(tag, "UDPProcessor has destroyed");
            return;
        }

        // 设置状态
        state = ProcessorStatus.DESTROY;

        // The "quit" string goes through the normal send path, and with state already DESTROY the
        // send handler drops it.
        Message msg = Message.obtain();
        msg.what = CMD_BUFFER;
        msg.obj = "quit";
        sendHander.sendMessage(msg);

        // 释放资源
        socket.release();

        // 停止接收数据，等待RecvThread线程退出
        try {
            // Waits so no receiver is called after destroy returns; if interrupted, the wait is
            // cut short and destroy carries on.
            recvThread.join();
        } catch (InterruptedException e) {
            CustomLog.d(tag, "UDPProcessor join thread failed");
        }
        recvThread = null;
        CustomLog.d(tag, "UDPProcessor send thread exit");

        // 停止发送数据的线程
        sendThread.quit();
        sendThread = null;
        sendHander = null;

    }

    /**
     * 设置目的地址
     *
     * @param dstIp   设置目的地址
     * @param dstPort 设置目的端口
     * @return 0:成功 其他:失败
     */
    public int setDest(String dstIp, int dstPort) {
        // Rejects a null or empty address or a non-positive port and keeps the old destination;
        // the address is resolved only when a packet is sent.
        if (dstIp == null || dstIp.isEmpty() || dstPort <= 0) {
            return -1;
        }
        destIp = dstIp;
        destPort = dstPort;

        return 0;
    }

    /**
     * 设置目的地址的端口,地址默认为127.0.0.1
     *
     * @param dstPort 目的端口
     * @return 0:成功
     */
    public int setDest(int dstPort) {
        // Returns -1 when dstPort is zero or negative, the same as the two-argument form.
        return setDest("127.0.0.1", dstPort);
    }

    /**
     * 异步发送内容（不调用setDest直接send，发往本机127.0.0.1）
     *
     * @param cmdBuffer 数据
     * @return 0:成功
     */
    public int send(String cmdBuffer) {
        CustomLog.d(tag, "UDPProcessor async send cmd:" + cmdBuffer);
        // 检查
        if (ProcessorStatus.INIT != state) {
            CustomLog.e(tag, "UDPProcessor don't init");
            return -1;
        }

        Message msg = Message.obtain();
        msg.what = CMD_BUFFER;
        msg.obj = cmdBuffer;
        sendHander.sendMessage(msg);
        return 0;
    }

    /**
     * 异步发送内容（不调用setDest直接send，发往本机127.0.0.1）
     *
     * @param cmdBuffer 数据
     * @return 0:成功
     */
    public int send(byte[] cmdBuffer) {
        // cmdBuffer must not be null, since its length is read before the state check.
        CustomLog.d(tag, "UDPProcessor async send cmd,length:" + cmdBuffer.length);
        // 检查
        if (ProcessorStatus.INIT != state) {
            CustomLog.e(tag, "UDPProcessor don't init");
            return -1;
        }

        Message msg = Message.obtain();
        msg.what = CMD_BUFFER;
        msg.obj = cmdBuffer;
        sendHander.sendMessage(msg);

        return 0;
    }

    /**
     * 数据发送线程
     */
    class SendHandler extends Handler {

        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // 发送数据
                case UDPProcessor.CMD_BUFFER:
                    // A message queued before destroy is dropped if it is handled after state
                    // became DESTROY.
                    if (ProcessorStatus.INIT != state) {
                        CustomLog.e(tag, "UDPProcessor don't init");
                        break;
                    }
                    // The receiver kind decides how msg.obj is read: as a String encoded with the
                    // default charset, or as a raw byte array.
                    if (null != udpReceiver) {
                        byte[] sendData = ((String) msg.obj).getBytes();
                        boolean iRet = socket.send(destIp, destPort, sendData);
                        CustomLog.d(tag, "UDPProcessor send:" + msg.obj + ",result:" + iRet + " length:" + sendData.length);
                    } else if (null != whiteBoardReceiver) {
                        byte[] sendData = (byte[]) msg.obj;
                        boolean iRet = socket.send(destIp, destPort, sendData);
                        CustomLog.d(tag, "UDPProcessor send:" + ",result:" + iRet + " length:" + sendData.length);
                    }
                    break;

                // 其他
                default:
                    break;
            }

        }
    }

    /**
     * 接收数据线程
     *
     */
    class RecvThread extends Thread {

        @Override
        public void run() {
            super.run();
            // Loops until destroy sets DESTROY; receive returns null on a timeout or a closed
            // socket, so the state gets rechecked.
            while (ProcessorStatus.INIT == state) {
                DatagramPacket pkt = socket.receive();
                // 没有数据
                if (null == pkt) {
                    continue;
                }
                // 没有处理线程
                if (null == udpReceiver && null == whiteBoardReceiver) {
                    CustomLog.w(tag, "no receiver handler, ignore data");
                    continue;
                }
                CustomLog.d(tag, "UDPProcessor receive datalength=" + pkt.getLength());

                if (null != udpReceiver) {
                    // Only the first getLength bytes of the 64 KiB buffer belong to this packet.
                    udpReceiver.process(new String(pkt.getData(), 0, pkt.getLength()));
                }

                if (null != whiteBoardReceiver) {
                    // Copies out the packet's bytes so the receiver gets an array exactly as long
                    // as the packet.
                    byte[] data = new byte[pkt.getLength()];
                    System.arraycopy(pkt.getData(), 0, data, 0, pkt.getLength());
                    whiteBoardReceiver.process(data);
                }
            }

            CustomLog.d(tag, "UDPProcessor recv thread exit");
        }
    }
}
