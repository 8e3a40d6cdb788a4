package cn.obvolor.network.tcp;

/**
 * TCP数据接收接口
 *
 */
public interface TCPReceiver {
    /**
     * 接收服务器上的数据
     *
     * @param data 接收到的数据
     */
    void process(String data);
}
