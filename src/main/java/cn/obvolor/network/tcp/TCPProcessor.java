/*
 * Keeps one TCP client connection and moves its data across several threads. init starts a connect
 * thread that opens the socket and both streams and sets state to INIT, then posts to mHandler,
 * which starts a receive thread. The receive thread reads up to 1024 bytes at a time, turns each
 * read into a String and posts it back through mHandler, which hands it to the TCPReceiver. A peer
 * close or a read error posts a disconnect that calls destroy. sendMsg queues strings on a
 * HandlerThread, so socket writes happen off the caller's thread. destroy stops the receive and
 * send threads, closes the streams and socket, and returns state to DESTROY so init can run again.
 */
package cn.obvolor.network.tcp;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.obvolor.log.CustomLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * TCP消息处理器
 *
 */
public class TCPProcessor {
    final static String tag = TCPProcessor.class.getName();

    /**
     * Message codes for the handlers: 2, 3 and 5 are handled by mHandler, 6 by the send thread's
     * handler and 1 by SendHandler.
     */
    private final static int MSG_TIME_SEND = 1;
    private final static int MSG_SOCKET_CONNECT = 2;
    private final static int MSG_SOCKET_DISCONNECT = 3;
    private final static int MSG_SOCKET_CONNECTFAIL = 4;
    private final static int MSG_RECEIVE_DATA = 5;
    private final static int MSG_SEND_DATA = 6;

    final static int CMD_BUFFER = 1;

    // 状态
    private ProcessorStatus state = ProcessorStatus.DESTROY;

    // 网络相关
    private String mServerAddress;
    /**
     * Read by the connect thread, so init stores them before starting it.
     */
    private int mServerPort;

    /**
     * Set by the connect thread and closed and nulled by destroy; writes go through the output
     * stream and the receive thread reads the input stream.
     */
    private Socket mSocket;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private SocketConnectThread mConnectThread;
    private SocketReceiveThread mRecvThread;

    /**
     * Gets each received chunk on mHandler's thread; chunk boundaries follow TCP reads, so one
     * server message may span several chunks or share one.
     */
    private TCPReceiver tcpReceiver;

    /**
     * 线程管理
     */
    private HandlerThread mHandlerThread;//用户发数据子线程
    /**
     * Null between destroy and the next init; sendMsg only uses it once state is INIT, and init
     * creates it before the connect thread can set INIT.
     */
    private Handler mSubThreadHandler;//用户发数据子线程里面的Handler()，可以存在消息


    // 消息处理函数（在主线程中触发）
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Runs on the looper of the thread that built this processor, so receiver callbacks
            // and destroy on disconnect happen there and not on the socket threads.
            switch (msg.what) {

                // 连接
                case MSG_SOCKET_CONNECT:
                    // Reading starts only after a successful connect, so mInputStream is already
                    // set when the receive thread copies it.
                    mRecvThread = new SocketReceiveThread();
                    mRecvThread.start();
                    break;

                // 断开
                case MSG_SOCKET_DISCONNECT:
                    // A disconnect from the receive thread tears everything down; the caller must
                    // call init again to reconnect.
                    destroy();
                    break;

                // 接收数据
                case MSG_RECEIVE_DATA:
                    // msg.obj was decoded from the bytes of one read with the platform default
                    // charset.
                    tcpReceiver.process((String) msg.obj);
                    break;

            }
        }

    };

    /**
     * 构造函数
     *
     * @param receiver
     */
    public TCPProcessor(TCPReceiver receiver) {
        // The receiver stays fixed for this processor's lifetime, while init and destroy may cycle
        // many times.
        tcpReceiver = receiver;
    }

    /**
     * 初始化TCP连接
     *
     * @param address 连接服务器地址
     * @param port    连接服务器端口
     * @return 0:成功 -1:失败
     */
    public int init(String address, int port) {
        // Returns 0 as soon as the connect thread starts. The connect result arrives later, and
        // state becomes INIT only once the socket is open; until then init is refused too.
        CustomLog.d(tag, "TCPProcessor init");
        // 检查
        if (ProcessorStatus.DESTROY != state || (mConnectThread != null && mConnectThread.isAlive())) {
            // Also refused while a connect attempt is still running, so two connect threads never
            // write the same socket fields.
            CustomLog.e(tag, "TCPProcessor has initialized");
            return -1;
        }
        // The send thread is created before connecting so that mSubThreadHandler exists by the
        // time state turns INIT.
        initHandlerThread();
        // 保存地址/端口
        mServerAddress = address;
        mServerPort = port;

        // 开始连接线程
        mConnectThread = new SocketConnectThread();
        mConnectThread.start();

        // After a failed connect, state stays DESTROY and the connect thread ends, so a later init
        // is accepted.
        return 0;
    }

    /**
     * 释放TCP连接
     */
    public void destroy() {
        CustomLog.d(tag, "TCPProcessor destroy");
        // 检查
        if (ProcessorStatus.DESTROY == state) {
            CustomLog.e(tag, "TCPProcessor has destroyed");
            return;
        }
        //置为已释放状态
        state = ProcessorStatus.DESTROY;
        // The receive thread is told to exit before the streams close, so the read that the close
        // ends does not count as a lost connection.
        if (mRecvThread != null) {
            mRecvThread.threadExit();
            mRecvThread = null;
        }
        // 线程置空
        mHandlerThread.quit();
        mHandlerThread = null;
        mSubThreadHandler = null;
        // Closing either stream closes the socket, so the receive thread's blocked read returns or
        // throws once this runs.
        try {
            // 释放资源
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            CustomLog.e(tag, "destroy fail " + e.toString());
        }
    }

    /**
     * 异步发送内容到TCP服务器上
     *
     * @param msg 需要发送的字符串
     */
    public void sendMsg(String msg) {
        // Before the connect finishes, or after destroy, the message is dropped with only a log.
        if (ProcessorStatus.INIT != state) {
            CustomLog.e(tag, "TCPProcessor don't init");
            return;
        }
        if (mOutputStream == null) {
            CustomLog.e(tag, "TCPProcessor mOutputStream==NULL");
            return;
        }
        // 发送Msg
        if (msg.length() == 0) {
            CustomLog.e(tag, "TCPProcessor msg.length()==0");
            return;
        }
        Message dataSend = new Message();
        dataSend.what = MSG_SEND_DATA;
        dataSend.obj = msg;
        // Queues the write so the caller never blocks on the socket; one HandlerThread keeps
        // writes in the order sendMsg was called.
        mSubThreadHandler.sendMessage(dataSend);
    }

    /**
     * 在子线程中向服务器发送数据
     *
     * @param msg 需要发送的字符串
     */
    private void writeMsg(String msg) {
        CustomLog.d(tag, "writeMsg msg=" + msg);
        if (msg.length() == 0) {
            return;
        }
        if (mOutputStream != null) {
            try {
                // Encodes with the platform default charset and adds no length or delimiter, so
                // the server must split messages itself.
                mOutputStream.write(msg.getBytes());
                mOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
                CustomLog.e(tag, "writeMsg fail " + e.toString());
            }
        }
    }

    /**
     * 创建TCP发数据子线程实体类对象
     */
    private void initHandlerThread() {
        mHandlerThread = new HandlerThread("handler_thread");
        mHandlerThread.start();
        // getLooper blocks until the thread's looper exists, so the handler can be built right
        // after start.
        Looper looper = mHandlerThread.getLooper();
        mSubThreadHandler = new Handler(looper) {

            @Override
            public void handleMessage(Message msg) {
                CustomLog.d(tag, "mSubThreadHandler handleMessage thread:" + Thread.currentThread());
                switch (msg.what) {
                    case MSG_SEND_DATA:
                        writeMsg((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * 消息发送线程
     *
     */
    class SendHandler extends Handler {

        public SendHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Writes the string in a MSG_TIME_SEND message straight to the output stream on this
            // handler's looper thread, only while state is INIT.
            switch (msg.what) {
                case TCPProcessor.MSG_TIME_SEND:
                    if (ProcessorStatus.INIT != state) {
                        CustomLog.e(tag, "TCPProcessor don't init");
                        break;
                    }
                    try {
                        mOutputStream.write(((String) msg.obj).getBytes());
                        mOutputStream.flush();
                    } catch (Exception e) {
                        e.printStackTrace();
                        CustomLog.e(tag, "writeMsg fail " + e.toString());
                    }
                    break;
            }
        }
    }

    /**
     * 连接线程
     *
     */
    class SocketConnectThread extends Thread {

        /**
         * Runs the blocking connect off the caller's thread; the Socket constructor either returns
         * a connected socket or throws, so state reaches INIT only with both streams set.
         */
        public void run() {
            try {
                mSocket = new Socket(mServerAddress, mServerPort);
                if (mSocket != null) {
                    mOutputStream = mSocket.getOutputStream();
                    mInputStream = mSocket.getInputStream();
                    // state is set before the success message is posted, so sendMsg may accept
                    // data before the receive thread has started.
                    state = ProcessorStatus.INIT;
                }
            } catch (Exception e) {
                e.printStackTrace();
                CustomLog.e(tag, "connect fail " + e.toString());
                // Nothing will be sent, so the send thread ends; init makes a new one.
                mHandlerThread.quit();
                mHandler.sendEmptyMessage(MSG_SOCKET_CONNECTFAIL);
                return;
            }
            CustomLog.d(tag, "connect success");
            mHandler.sendEmptyMessage(MSG_SOCKET_CONNECT);
        }

    }

    /**
     * 接收线程
     *
     */
    class SocketReceiveThread extends Thread {
        // 退出标记, set by destroy() on another thread
        private volatile boolean threadExit;

        public SocketReceiveThread() {
            threadExit = false;
        }

        public void run() {
            // Each read yields at most 1024 bytes, so a larger server message arrives as several
            // process calls.
            byte buffer[] = new byte[1024];
            // destroy() nulls the field; this thread keeps reading the stream it started with.
            InputStream in = mInputStream;
            while (!threadExit) {
                try {
                    if (null == tcpReceiver) {
                        CustomLog.w(tag, "no receiver handler, ignore data");
                        continue;
                    }
                    int count = in.read(buffer);
                    // A result of -1 means the peer closed its side, so a disconnect is posted and
                    // the loop ends.
                    if (count == -1) {
                        CustomLog.w(tag, "read read -1");
                        mHandler.sendEmptyMessage(MSG_SOCKET_DISCONNECT);
                        break;
                    }
                    // Only count bytes are decoded, since the rest of the buffer may still hold
                    // data from an earlier read.
                    String receiveData = new String(buffer, 0, count);
                    CustomLog.d(tag, "read buffer:" + receiveData + ",count=" + count);
                    Message msg = new Message();
                    msg.what = MSG_RECEIVE_DATA;
                    msg.obj = receiveData;
                    mHandler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                    CustomLog.e(tag, "read fail " + e.toString());
                    // A broken connection is torn down like a peer close, unless destroy() ended it.
                    if (!threadExit) {
                        mHandler.sendEmptyMessage(MSG_SOCKET_DISCONNECT);
                    }
                    break;
                }
            }
        }

        /**
         * Only sets the flag; a thread blocked in read leaves once destroy closes the streams.
         */
        void threadExit() {
            threadExit = true;
        }

    }

}
