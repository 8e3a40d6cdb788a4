package cn.obvolor.network.udp;

/**
 * UDP文本数据接收接口
 *
 */
public interface UDPReceiver {
    /**
     * 接收数据执行函数
     *
     * @param data 收到的文本
     */
    void process(String data);
}
